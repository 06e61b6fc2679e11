/*
 * Empty marker base type that BaseRepository uses to bound its model type parameter.
 */
package com.lorrenia.framework.base.cache

abstract class BaseModel2
