/*
 * Content-free marker row placed between the recommend and digital-star sections.
 */
package com.lorrenia.quasato.activity.duet

class JustDuetDividerModel
