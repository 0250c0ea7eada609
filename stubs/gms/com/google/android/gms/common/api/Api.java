/* Stand-in for Google Play services, which these machines lack: only the members the app calls. */
package com.google.android.gms.common.api;

/** Names an API a client asks for; the stand-in client serves every API it is given. */
public final class Api {
    public Api() {
    }
}
