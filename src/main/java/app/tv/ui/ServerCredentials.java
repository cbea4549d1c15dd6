/*
 * Holds a server address with a user and a password, and equality, hashing and text form cover all
 * three fields. Only server is required; user and pass may be null.
 */
package app.tv.ui;

import app.util.CountryNames;
import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;

public final class ServerCredentials {
        public final String server;
        public final String user;
        public final String pass;

        public ServerCredentials(String server, String user, String pass) {
            Intrinsics.checkNotNullParameter(server, "server");
            this.server = server;
            this.user = user;
            this.pass = pass;
        }

        /** Kotlin callers read user and pass as username and password. */
        public final String getUsername() {
            return this.user;
        }

        public final String getPassword() {
            return this.pass;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ServerCredentials)) {
                return false;
            }
            ServerCredentials other = (ServerCredentials) obj;
            // A null user or pass equals only null.
            return Intrinsics.areEqual(this.server, other.server) && Intrinsics.areEqual(this.user, other.user) && Intrinsics.areEqual(this.pass, other.pass);
        }

        @Override
        public final int hashCode() {
            // Objects.hashCode gives 0 for a null pass, and the server and user parts come from
            // CountryNames.combineHash.
            return Objects.hashCode(this.pass) + CountryNames.combineHash(this.user, this.server.hashCode() * 31, 31);
        }

        @Override
        public final String toString() {
            // The text starts with XCreds(server=, then the user, then the pass, with the pass
            // portion and closing parenthesis added by CountryNames.appendField.
            StringBuilder sb = new StringBuilder("XCreds(server=");
            sb.append(this.server);
            sb.append(", user=");
            sb.append(this.user);
            sb.append(", pass=");
            return CountryNames.appendField(sb, this.pass, ")");
        }
    }
