/*
 * Declares an empty class with no properties, parameters or methods.
 */
package com.lorrenia.quasato.profile.extras

class ProfileFlagsStub {
}
