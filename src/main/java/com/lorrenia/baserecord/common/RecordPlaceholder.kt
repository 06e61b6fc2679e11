/*
 * Declares an empty class with no properties, methods or behavior.
 */
package com.lorrenia.baserecord.common

class RecordPlaceholder
