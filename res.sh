#!/usr/bin/env bash
# Build step run by Maven (antrun, generate-sources): unpacks the AARs, puts their classes into
# target/classes, and runs Debian's aapt twice: once for the app (R classes for the app, for
# com.weldatro.view and for the libraries that read their own R, plus the resource apk that
# Robolectric loads), once for the timely demo screens, which have their own resource set.
set -euo pipefail
target=$1
framework=$2
cd "$(dirname "$0")"
gen=$target/generated-sources/r
mkdir -p "$gen" "$target/classes" "$target/aar"
libres=()
for f in "$target"/aar-files/*.aar; do
	name=$(basename "$f" .aar)
	rm -rf "$target/aar/$name"
	unzip -qo "$f" -d "$target/aar/$name"
	unzip -qo "$target/aar/$name/classes.jar" -d "$target/classes"
	if [ -n "$(ls -A "$target/aar/$name/res" 2>/dev/null)" ]; then libres+=(-S "$target/aar/$name/res"); fi
done
packages=com.weldatro.view:android.support.v7.appcompat:android.support.v7.recyclerview:android.support.v7.cardview
packages=$packages:com.balysv.materialripple:com.astuetz.pagerslidingtabstrip:com.devspark.robototextview:com.getbase.floatingactionbutton
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" -S src/main/res "${libres[@]}" \
	-A src/main/assets -A "$target/aar/robototextview/assets" --extra-packages "$packages" -J "$gen" -F "$target/app-res.apk"
aapt package -f -m -M src/timely/AndroidManifest.xml -I "$framework" -S src/timely/res -J "$gen" -F "$target/timely-res.apk"
