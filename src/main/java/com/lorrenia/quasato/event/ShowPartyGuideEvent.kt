package com.lorrenia.quasato.event

/**
 * Posted (sticky) to ask the party tab to show the room-card reward guide once the card is there.
 */
class ShowPartyGuideEvent
