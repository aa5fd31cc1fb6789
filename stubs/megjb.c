/* Stand-in for the native library libmegjb.so that ships with the China Unicom billing SDK.
 * MyApplication loads it before it initialises that SDK; the stand-in SDK needs no native code,
 * so this library is empty. */
