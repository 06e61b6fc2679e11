/*
 * Class with no members, so only its type carries meaning.
 */
package com.lorrenia.quasato.growth.purse

class PurseTaskPlaceholder
