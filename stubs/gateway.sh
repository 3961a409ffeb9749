#!/usr/bin/env bash
# Runs a command (java, jshell or mvn ...) against the payment-gateway stand-in GatewayStub.java:
# makes its certificate where it is missing, starts it on 127.0.0.1:443, gives the sample's or
# the tests' JVM the hosts file and the certificate as settings, then stops the stand-in.
set -u
dir=$(cd "$(dirname "$0")" && pwd)
store=$dir/gateway.p12
[ -f "$store" ] || keytool -genkeypair -keystore "$store" -storepass changeit -alias gateway -keyalg RSA \
	-dname CN=gateway.example -ext SAN=dns:devserver.example,dns:gateway.example,dns:testgateway.example \
	-validity 3650 >/dev/null || exit 1
java -Djavax.net.ssl.keyStore="$store" -Djavax.net.ssl.keyStorePassword=changeit "$dir/GatewayStub.java" "$dir/merchants.properties" &
stub=$!
trap 'kill $stub; wait $stub' EXIT
for i in $(seq 100); do
	(exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null && break
	sleep 0.2
done
settings="-Djdk.net.hosts.file=$dir/hosts -Djavax.net.ssl.trustStore=$store -Djavax.net.ssl.trustStorePassword=changeit"
case "$1" in
	java) shift; java $settings "$@" ;;
	jshell) shift; jshell ${settings//-D/-R-D} "$@" ;;
	*) "$@" "-DargLine=$settings" ;;
esac
