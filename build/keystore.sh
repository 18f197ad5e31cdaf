#!/usr/bin/env bash
# Makes the backend stand-in's TLS key (once per build folder): the server's key and, through
# -Djavax.net.ssl.trustStore, the client's trust. Its names are every host in stubs/hosts.
# Usage: build/keystore.sh <project dir> <keystore path>
set -e
[ -f "$2" ] && exit 0
san=$(grep -v '^#' "$1/stubs/hosts" | tr ' ' '\n' | grep '\.example$' | sed 's/^/dns:/' | paste -sd, -)
keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 3650 -dname CN=backend \
  -ext "SAN=$san" -keystore "$2" -storetype JKS -storepass changeit -keypass changeit
