/*
 * Implements OpAppId by returning private protocol, app and organization fields that start as null
 * and zero.
 */
package com.amazon.tv.livetv.opapp

import com.amazon.ftvopappmanager.apix.OpAppId

class OpAppIdImpl: OpAppId {
    private var protocol: OpAppId.BroadcastProtocol? = null

    private var appId: Int = 0
    private var orgId: Int = 0
    override fun getOrgId() = orgId
    override fun getAppId() = appId
    override fun getProtocol() = protocol
}
