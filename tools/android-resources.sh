#!/bin/sh
# Unpacks the AARs that Maven copied, puts their classes on the class path and builds R and the
# resource table with Debian's aapt. Maven has no AAR support of its own.
set -e
B=${1:-target}
ROOT=$(pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$B/classes" "$B/test-classes/com/android/tools" "$B/generated-sources/r" "$B/aar-x"
RES=""
PKGS=""
for a in "$B"/aar/*.aar; do
    [ -e "$a" ] || continue
    n=$(basename "$a" .aar)
    d="$B/aar-x/$n"
    if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then
        rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
        case "$n" in
            androidx.test*) out="$B/test-classes" ;;
            *) out="$B/classes" ;;
        esac
        for j in "$d"/classes.jar "$d"/libs/*.jar; do
            if [ -f "$j" ]; then unzip -qo "$j" -d "$out" -x 'META-INF/*' 2>/dev/null || [ $? = 11 ]; fi
        done
        touch "$d"
    fi
    case "$n" in
        androidx.test*) continue ;;
    esac
    [ -d "$d/res" ] && RES="$RES -S $d/res"
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    [ -n "$p" ] && PKGS="$PKGS:$p"
done
PKGS="com.welritor.android:com.welritor.erp.extend$PKGS"
ASSETS=""
[ -d src/main/assets ] && ASSETS="-A src/main/assets"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res $RES $ASSETS \
    -I "$FRAMEWORK" -J "$B/generated-sources/r" -F "$B/resources.ap_" \
    --extra-packages "$PKGS"
cat > "$B/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$(cd "$B" && pwd)/resources.ap_
android_custom_package=com.welritor.erp.bi
PROPS
