/*
 * Plain Exception subclass that carries only a message and accepts no cause.
 */
package com.qualerel.android.middle.data.mmkv

public class MmKvException public constructor(message: String) : Exception(message)
