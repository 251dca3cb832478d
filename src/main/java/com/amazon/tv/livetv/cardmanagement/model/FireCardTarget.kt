package com.amazon.tv.livetv.cardmanagement.model

/** Card data store target, e.g. CardTarget.TARGET_HOME_ON_NOW. */
data class FireCardTarget(val value: String)
