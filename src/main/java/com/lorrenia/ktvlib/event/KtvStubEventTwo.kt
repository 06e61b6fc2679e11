/*
 * Has no fields, so only its type carries meaning; instances compare by identity.
 */
package com.lorrenia.ktvlib.event

class KtvStubEventTwo
