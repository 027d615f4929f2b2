#!/bin/sh
# Unpack AARs copied by maven-dependency-plugin and compile resources with Debian's aapt (v1).
# usage: android-res.sh <basedir> <target dir>
#  <target>/aar/*.aar       -> <target>/aar-x/<name>/   (res, classes.jar, AndroidManifest.xml, ...)
#  <target>/aar-test/*.aar  -> <target>/aar-test-x/<name>/
#  app res first, then each main AAR's res as overlay -> R.java for demo.app and every AAR package
#  (same ids) in <target>/generated-sources/aapt, resource apk in <target>/app-res.apk,
#  merged manifest in <target>/AndroidManifest.xml
set -eu
base=$1 target=$2
framework=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$framework" ] || {
  echo "android-res.sh: needs 'apt-get install -y aapt android-framework-res'" >&2; exit 1; }

unpack() { # <dir of .aar> <extract root>
  rm -rf "$2"; mkdir -p "$2"
  for a in "$1"/*.aar; do
    [ -e "$a" ] || continue
    d=$2/$(basename "$a" .aar); mkdir -p "$d"
    if command -v unzip >/dev/null; then unzip -q -o "$a" -d "$d"; else (cd "$d" && jar xf "$a"); fi
  done
}
unpack "$target/aar" "$target/aar-x"
# framework-res is API 29: drop AAR resources qualified for API 30+ (they reference newer
# framework resources); Robolectric then uses the lower-API variants
find "$target"/aar-x/*/res -maxdepth 1 -type d \( -name '*-v3[0-9]' -o -name '*-v[4-9][0-9]' \) \
  -exec rm -rf {} +
# aapt2-isms in AAR values that aapt v1 rejects: the <id name="x"/> tag, and a format on a
# framework attr inside <declare-styleable> (<attr format="float" name="android:alpha"/>),
# a fraction in <dimen> (<dimen name="x">30%</dimen>)
find "$target/aar-x" -path '*/res/values*' -name '*.xml' -exec sed -i \
  -e 's|<id name="\([^"]*\)" */>|<item type="id" name="\1"/>|g' \
  -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' \
  -e 's|<attr name="\(android:[^"]*\)" format="[^"]*"|<attr name="\1"|g' \
  -e 's|<dimen name="\([^"]*\)">\([-0-9.]*%p*\)</dimen>|<item name="\1" type="dimen" format="fraction">\2</item>|g' {} +
# aapt2 <macro>s (material 1.8+): substitute @macro/x by its value and drop the definitions
cat "$target"/aar-x/*/res/values*/*.xml 2>/dev/null |
  sed -n 's|.*<macro name="\([^"]*\)">\([^<#]*\)</macro>.*|s#@macro/\1\\b#\2#g|p' > "$target/macros.sed"
if [ -s "$target/macros.sed" ]; then
  echo 's#<macro name="[^"]*">[^<]*</macro>##g' >> "$target/macros.sed"
  find "$target"/aar-x/*/res -name '*.xml' -exec sed -i -f "$target/macros.sed" {} +
fi
# aapt v1 cannot resolve a forward @id/x to an @+id/x later in the same layout: declare them
for d in "$target"/aar-x/*/res; do
  ids=$(cat "$d"/*/*.xml | grep -o '@+id/[A-Za-z0-9_]*' | sed 's|@+id/||' | sort -u)
  [ -n "$ids" ] || continue
  mkdir -p "$d/values"
  { echo '<resources>'; for i in $ids; do
      grep -q "type=\"id\" name=\"$i\"" "$d"/values*/*.xml 2>/dev/null || echo "<item type=\"id\" name=\"$i\"/>"
    done; echo '</resources>'; } > "$d/values/aapt1-ids.xml"
done
unpack "$target/aar-test" "$target/aar-test-x"

# poor man's manifest merger: copy the <application> children of every AAR manifest
# (providers such as ProcessLifecycleOwnerInitializer) into <target>/AndroidManifest.xml
manifest=$target/AndroidManifest.xml
pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$base/src/main/AndroidManifest.xml" | head -n 1)
for m in "$target"/aar-x/*/AndroidManifest.xml; do
  awk 's==0 && /<application/ {s=1}
       s==1 { if ($0 !~ />/) next; if ($0 ~ /\/>[ \t]*$/) {s=3; next}; s=2; sub(/^[^>]*>/, "") }
       s==2 { if (sub(/<\/application>.*/, "")) s=3; print }' "$m"
done | sed "s/\${applicationId}/$pkg/g; s/ tools:[A-Za-z]*=\"[^\"]*\"//g" |
# one <provider> or <service> per android:name, children (androidx.startup and Firebase component
# <meta-data>) merged into it
awk 'function add(n, t, k) { if (!(n in open)) { open[n] = t; order[++c] = n }; kids[n] = kids[n] k }
  st == 0 && /<(provider|service)([ >]|$)/ { st = 1; tag = ""; ch = ""; kind = ($0 ~ /<service/) ? "service" : "provider" }
  st == 1 { tag = tag $0 "\n"; if ($0 !~ />/) next; n = tag; sub(/.*android:name="/, "", n); sub(/".*/, "", n); kinds[n] = kind
            if (tag ~ /\/>[ \t\n]*$/) { add(n, tag, ""); st = 0 } else st = 2; next }
  st == 2 { if ($0 ~ /<\/(provider|service)>/) { if (ch == "") sub(/[ \t]*>[ \t\n]*$/, " />\n", tag); add(n, tag, ch); st = 0 } else ch = ch $0 "\n"; next }
  { print }
  END { for (i = 1; i <= c; i++) { t = open[order[i]]; k = kids[order[i]]
          if (k == "") printf "%s", t; else { sub(/\/?>[ \t\n]*$/, ">\n", t); printf "%s%s        </%s>\n", t, k, kinds[order[i]] } } }' \
  > "$target/aar-entries.xml"
awk -v f="$target/aar-entries.xml" '/<\/application>/ { while ((getline l < f) > 0) print l } { print }' \
  "$base/src/main/AndroidManifest.xml" > "$manifest"

set -- -S "$base/src/main/res"
pkgs=""
for d in "$target"/aar-x/*/; do
  [ -d "$d/res" ] || continue
  set -- "$@" -S "$d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  case ":$pkgs:" in *":$p:"*) ;; *) pkgs="${pkgs:+$pkgs:}$p" ;; esac
done
# packages whose R the code imports get the app's ids too
for p in com.calverex.ota com.calverex.smart.activator.device.guide com.calverex.smart.activator.home.entrance \
    com.calverex.smart.activator.input.wifi com.calverex.smart.activator.matter.ui \
    com.calverex.smart.activator.ui.kit com.calverex.smart.appshell com.calverex.smart.basic.wrapper \
    com.calverex.smart.bizbundle.initializer com.calverex.smart.bluemesh com.calverex.smart.camera.panelimpl \
    com.calverex.smart.device.info com.calverex.smart.family.main.view com.calverex.smart.familylist.ui com.calverex.smart.home.api \
    com.calverex.smart.ipc.camera.ui com.calverex.smart.ipc.panel.api com.calverex.smart.jsbridge \
    com.calverex.smart.rnplugin.trctaudiospectrumanager com.calverex.smart.rnplugin.trctmusicmanager \
    com.calverex.smart.rnplugin.trctspeakermanager com.calverex.smart.multimedia.qrcode \
    com.calverex.smart.panelcaller com.calverex.smart.paneloutside com.calverex.smart.uispecs com.horcrux.svg \
    com.calverex.smart.uicommoncomponents com.calverex.smart.personal.core com.calverex.smart.uibizcomponents.api; do
  pkgs="$pkgs:$p"
done
gen=$target/generated-sources/aapt
# the app's assets (Lottie animations) go into the resource apk
[ -d "$base/src/main/assets" ] && set -- "$@" -A "$base/src/main/assets"
# A <declare-styleable> naming a framework attr newer than API 29 (core 1.7+: android:lStar) is
# relinked with a local stub attr; the R field keeps its android_ name (never set, hasValue false)
stubs=""
for try in 1 2 3 4 5 6; do
  rm -rf "$gen"; mkdir -p "$gen"
  if aapt package -f -m --auto-add-overlay -M "$manifest" -I "$framework" \
       ${pkgs:+--extra-packages "$pkgs"} -J "$gen" -F "$target/app-res.apk" "$@" 2>"$target/aapt.log"
  then break; fi
  miss=$(sed -n 's/.*unable to find attribute android:\([A-Za-z0-9_]*\).*/\1/p' "$target/aapt.log" | sort -u)
  [ -n "$miss" ] && [ "$try" -lt 6 ] || { cat "$target/aapt.log" >&2; exit 1; }
  for a in $miss; do
    stubs="$stubs $a"
    find "$target"/aar-x/*/res -path '*/values*' -name '*.xml' -exec \
      sed -i "s#<attr name=\"android:$a\"/>#<attr name=\"android_${a}_api29stub\" format=\"reference|string|integer|boolean|color|float|dimension\"/>#g" {} +
  done
done
cat "$target/aapt.log" >&2
# aapt v1 has no navigation type: navigation graphs lie in res/xml, and every R gets a class
# navigation naming each (a file whose root is <navigation>) by its xml id
navs=$(grep -l '^<navigation' "$base"/src/main/res/xml/*.xml 2>/dev/null | sed 's|.*/||; s|\.xml$||')
[ -z "$navs" ] || find "$gen" -name R.java | while IFS= read -r r; do
  sed -i '$ d' "$r"; echo '    public static final class navigation {' >> "$r"
  for n in $navs; do
    echo "        public static final int $n=$(sed -n "/class xml /,/}/ s/.* $n=\(0x[0-9a-f]*\);/\1/p" "$r");" >> "$r"
  done
  printf '    }\n}\n' >> "$r"
done
for a in $stubs; do
  find "$gen" -name R.java -exec sed -i "s/_android_${a}_api29stub\b/_android_${a}/g" {} +
done
