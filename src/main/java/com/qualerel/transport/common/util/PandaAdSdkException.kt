/*
 * Unchecked exception that carries only a message string.
 */
package com.qualerel.transport.common.util

class PandaAdSdkException(msg: String) : RuntimeException(msg)
