#!/usr/bin/env bash
# Resources with Debian's aapt (aapt1), run by the pom in generate-sources (FW = framework to link against):
#  - compiles src/main/res + each exploded AAR's res/ into target/resources.ap_ (read by Robolectric)
#  - writes the app's R.java, and for each AAR an R.java holding only the symbols in its R.txt
#    (aapt's --extra-packages would copy the full R into every package: ~2 MB x 48 packages)
set -euo pipefail
cd "$(dirname "$0")/.."
T=target GEN=target/generated-sources/r
FW=${FW:-/usr/share/android-framework-res/framework-res.apk}   # framework resources to link against (-I)
command -v aapt >/dev/null && [ -f "$FW" ] || { echo "need: apt-get install aapt android-framework-res" >&2; exit 1; }
args=()
for d in "$T"/aars/*/; do [ -d "$d/res" ] && args+=(-S "$d/res"); done
# aapt1 can't read some aapt2-isms found in AAR values: <id name=".."/>, a format on an android: attr,
# a <dimen> holding a fraction (material 1.6)
find "$T"/aars/*/res -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<dimen name="([^"]+)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g'
# aapt1 resolves @id/x only if @+id/x was seen earlier: pre-declare every id used anywhere
mkdir -p "$T/ids-res/values"
{ echo '<resources>'
  grep -rhoE '@\+?id/[A-Za-z0-9_.]+' src/main/res "$T"/aars/*/res | sed -E 's#@\+?id/##' | sort -u |
    sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'; } > "$T/ids-res/values/ids.xml"
args+=(-S "$T/ids-res")
rm -rf "$GEN" "$T/r-txt"; mkdir -p "$GEN" "$T/r-txt"
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -S src/main/res "${args[@]}" "${assets[@]}" -I "$FW" \
  -J "$GEN" --output-text-symbols "$T/r-txt" -F "$T/resources.ap_"
# library R classes: the names in each AAR's R.txt (AARs sharing a package are merged), ids from the app's R.txt
declare -A rtxt=()
for d in "$T"/aars/*/; do
  [ -s "$d/R.txt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && rtxt[$pkg]+="$d/R.txt "
done
for pkg in "${!rtxt[@]}"; do
  mkdir -p "$GEN/${pkg//.//}"
  # shellcheck disable=SC2086
  awk -v pkg="$pkg" '
    FNR==NR { v=$0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[$2 SUBSEP $3]=v; arr[$2 SUBSEP $3]=($1=="int[]"); next }
    { k=$2 SUBSEP $3; if ((k in val) && !(k in seen)) { seen[k]=1
        out[$2]=out[$2] "    public static final int" (arr[k] ? "[] " : " ") $3 " = " val[k] ";\n" } }
    END { print "package " pkg ";\n\npublic final class R {"
          for (t in out) printf "  public static final class %s {\n%s  }\n", t, out[t]
          print "}" }' "$T/r-txt/R.txt" ${rtxt[$pkg]} > "$GEN/${pkg//.//}/R.java"
done
