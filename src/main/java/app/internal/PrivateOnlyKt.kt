package app.internal

// Stubs that must never be reached at runtime; both always throw.
fun rejectPublicCall(value: Any?) {
    // The argument is never used; the call throws straight away.
    throw UnsupportedOperationException("This function can only be used privately")
}


fun rejectPublicCallAlt(value: Any?) {
    throw UnsupportedOperationException("This function can only be used privately")
}
