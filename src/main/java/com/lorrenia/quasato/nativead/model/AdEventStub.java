/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.lorrenia.quasato.nativead.model;

public class AdEventStub {

}
