/*
 * Immutable result of an API call that bundles a success flag, error text and JSON body, with
 * value equality over all three fields.
 */
package app.tv.ui;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class ApiResponse {
    public final boolean ok;
    public final String error;
    public final JSONObject json;

    public ApiResponse(boolean ok, String error, JSONObject json) {
        this.ok = ok;
        this.error = error;
        this.json = json;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ApiResponse)) {
            return false;
        }
        ApiResponse other = (ApiResponse) obj;
        if (this.ok != other.ok) {
            return false;
        }
        if (!Intrinsics.areEqual(this.error, other.error)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.json, other.json)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the 31-multiplier scheme: (hash(ok) * 31 + hash(error)) * 31 + hash(json).
        return this.json.hashCode() + (Boolean.hashCode(this.ok) * 31 + this.error.hashCode()) * 31;
    }

    @Override
    public final String toString() {
        // The printed labels differ from the field names: error prints as "hata", and the class as
        // "Yanit".
        return "Yanit(ok=" + this.ok + ", hata=" + this.error + ", json=" + this.json + ")";
    }
}
