#!/usr/bin/env bash
# Android build steps that Maven has no plugin for here: unpack the AARs (classes onto the class path,
# res/ into aapt), then make R.java and the resource package with Debian's aapt.
#   build/android.sh main   (generate-sources)       build/android.sh test   (generate-test-sources)
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

unpack_classes() { # aar, destination folder
  local tmp; tmp=$(mktemp -d)
  unzip -q -o "$1" 'classes.jar' 'libs/*.jar' -d "$tmp" 2>/dev/null || true
  for j in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -x 'META-INF/*' -d "$2" 2>/dev/null
  done
  rm -rf "$tmp"
}

if [ "${1:-main}" = test ]; then
  mkdir -p $T/test-classes
  for aar in $T/aar/test/*.aar; do unpack_classes "$aar" $T/test-classes; done
  exit 0
fi

mkdir -p $T/classes $T/aar-res $T/generated-sources/r
res_args=(-S src/main/res)
packages=()
for aar in $T/aar/main/*.aar; do
  name=$(basename "$aar" .aar)
  unpack_classes "$aar" $T/classes
  rm -rf "$T/aar-res/$name"; mkdir -p "$T/aar-res/$name"
  unzip -q -o "$aar" 'res/*' AndroidManifest.xml -d "$T/aar-res/$name" 2>/dev/null || true
  [ -d "$T/aar-res/$name/res" ] && res_args+=(-S "$T/aar-res/$name/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$T/aar-res/$name/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res_args[@]}" "${assets[@]}" -I "$FRAMEWORK" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J $T/generated-sources/r -F $T/resources.ap_

# Robolectric reads the resource package and manifest through this file (as the Android Gradle plugin writes it)
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.sellenex.cailehui
PROPS
# the hosts whose servers can't be had here go to the stand-in server on loopback (-Djdk.net.hosts.file)
{ for h in api.example admin.example open.ys7.com; do echo "${STUB_IP:-127.0.0.1} $h"; done; } > $T/hosts
# the stand-in server's self-signed certificate for the https hosts, and a trust store that holds it
if [ ! -f $T/stub-trust.p12 ]; then
  rm -f $T/stub-tls.p12
  keytool -genkeypair -keystore $T/stub-tls.p12 -storetype PKCS12 -storepass changeit -alias stub \
    -keyalg RSA -keysize 2048 -validity 3650 -dname CN=api.example \
    -ext SAN=dns:api.example,dns:admin.example,dns:open.ys7.com >/dev/null 2>&1
  keytool -exportcert -keystore $T/stub-tls.p12 -storepass changeit -alias stub -file $T/stub.cer >/dev/null 2>&1
  keytool -importcert -noprompt -keystore $T/stub-trust.p12 -storetype PKCS12 -storepass changeit \
    -alias stub -file $T/stub.cer >/dev/null 2>&1
fi
