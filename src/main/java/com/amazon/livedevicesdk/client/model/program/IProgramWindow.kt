/*
 * Declares an interface with no members, so implementing it adds no code.
 */
package com.amazon.livedevicesdk.client.model.program

interface IProgramWindow {
}
