/*
 * Carries the ODM name property, which is empty when it is unset.
 */
package com.amazon.tv.livetv.device.datasource

data class OdmName(val odmName: String)
