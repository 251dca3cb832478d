@file:JvmName("UnentitledIngressFeatureKt")

package com.amazon.tv.livetv.weblab.experiments

/**
 * Only ids in this set enable UnentitledIngressFeature; lookup is an exact match.
 */
internal val ALLOWED_PREFERRED_MARKETPLACE_LIST = setOf(
    "ATVPDKIKX0DER", // US
    "A1VC38T7YXB528", // JP
    "A21TJRUUN4KGV", // IN
    "A1RKKUPIHCS9HS", // ES
    "A2EUQ1WTGCTBG2", // CA
    "A1PA6795UKMFR9", // DE
    "A13V1IB3VIYZZH", // FR
    "APJ6JRA9NG5V4"   // IT
)
