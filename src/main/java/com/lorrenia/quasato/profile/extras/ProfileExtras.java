/*
 * Declares an empty class with no fields or methods.
 */
package com.lorrenia.quasato.profile.extras;

public class ProfileExtras {

}
