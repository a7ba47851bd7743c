#!/usr/bin/env bash
# Called by Maven (generate-sources): unpacks the AARs that copy-dependencies put in target/aar,
# links src/main/res with their resources through Debian's aapt into R.java and
# target/resources.ap_, writes Robolectric's test_config.properties, and makes the stand-in
# server's TLS keystore and the test JVM's truststore (stubs/, README).
set -euo pipefail
FRAMEWORK_RES=$1
T=target
PKG=com.garmeza.dream11prediction.expertdreamteam

unpack() { # $1 aar folder, $2 unpack folder, $3 classes folder, $4 aars to skip
    rm -rf "$2"; mkdir -p "$2" "$3"
    for aar in "$1"/*.aar; do
        name=$(basename "$aar" .aar)
        [ -n "$4" ] && [ -e "$4/$name.aar" ] && continue
        unzip -q -o "$aar" -d "$2/$name"
        for jar in "$2/$name"/classes.jar "$2/$name"/libs/*.jar; do
            [ -e "$jar" ] && unzip -qq -o "$jar" -d "$3" -x 'META-INF/*' 'module-info.class'
        done
    done
    return 0
}

unpack $T/aar/main $T/aar-unpacked/main $T/classes ""
unpack $T/aar/test $T/aar-unpacked/test $T/test-classes $T/aar/main

# Debian's aapt (aapt1) rejects some newer resource forms: rewrite them in the unpacked copies.
rm -rf $T/aar-unpacked/main/*/res/*-v31
RES_ARGS=(); EXTRA=()
for dir in $T/aar-unpacked/main/*; do
    [ -d "$dir/res" ] || continue
    find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
        -e 's/<id name=/<item type="id" name=/g' \
        -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' \
        -e 's/<attr format="[^"]*" (name="android:)/<attr \1/g' \
        -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item type="dimen" name="\1">\2</item>#g' {} +
    find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    RES_ARGS+=(-S "$dir/res")
    EXTRA+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done

rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK_RES" \
    -S src/main/res "${RES_ARGS[@]}" --extra-packages "$(IFS=:; echo "${EXTRA[*]}")" \
    -J $T/generated-sources/r -F $T/resources.ap_

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=$PKG
EOF

# The stand-in server's certificate names the four hosts that stubs/hosts maps to this machine.
TLS=$T/stub-tls
if [ ! -e $TLS/truststore.jks ]; then
    mkdir -p $TLS
    keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -storetype PKCS12 \
        -keystore $TLS/server.p12 -storepass changeit -dname CN=stub-server \
        -ext SAN=dns:www.cricketfeed.example,dns:www.cricket-feed.example,dns:www.ipl-data.example,dns:www.images.example
    keytool -exportcert -alias stub -keystore $TLS/server.p12 -storepass changeit -file $TLS/stub.crt
    JAVA_BIN=$(readlink -f "$(command -v java)")
    cp "$(dirname "$JAVA_BIN")/../lib/security/cacerts" $TLS/truststore.jks
    chmod u+w $TLS/truststore.jks
    keytool -importcert -noprompt -alias stub -file $TLS/stub.crt -keystore $TLS/truststore.jks -storepass changeit
fi
