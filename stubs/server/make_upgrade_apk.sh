#!/bin/sh
# Writes files/colors-1.1.apk, the package that data/version.json offers: an unsigned APK of the
# app's package with version 1.1 (code 2) and no code, linked by aapt2 against the framework.
set -e
cd "$(dirname "$0")"
tmp=$(mktemp -d)
cat > "$tmp/AndroidManifest.xml" <<'XML'
<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="com.privetra.colors"
    android:versionCode="2" android:versionName="1.1">
    <application android:label="colors" android:hasCode="false" />
</manifest>
XML
mkdir -p files
aapt2 link --manifest "$tmp/AndroidManifest.xml" -I /usr/share/android-framework-res/framework-res.apk \
    -o files/colors-1.1.apk
rm -rf "$tmp"
