#!/usr/bin/env python3
"""Writes the R class of each AAR's package, as Android's build does: the names come from the
AAR's own R.txt, the values from the R.txt that aapt wrote for the app's merged resources.
usage: library-r.py <app R.txt> <dir of unpacked AARs> <output source dir>"""
import os, re, sys

app_txt, aar_dir, out_dir = sys.argv[1:4]


def read_symbols(path):
    symbols = {}
    with open(path) as f:
        for line in f:
            parts = line.split(None, 3)
            if len(parts) == 4:
                symbols[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return symbols


app = read_symbols(app_txt)
packages = {}
for name in sorted(os.listdir(aar_dir)):
    r_txt = os.path.join(aar_dir, name, "R.txt")
    manifest = os.path.join(aar_dir, name, "AndroidManifest.xml")
    if not (os.path.isfile(r_txt) and os.path.isfile(manifest)):
        continue
    match = re.search(r'\bpackage="([^"]+)"', open(manifest).read())
    if match and match.group(1) != "com.zentator.main":
        packages.setdefault(match.group(1), {}).update(read_symbols(r_txt))

for package, symbols in packages.items():
    by_type = {}
    for (rtype, rname), (jtype, value) in symbols.items():
        # a symbol the merged table lacks (the old support library's own) keeps an empty value
        jtype, value = app.get((rtype, rname), (jtype, "{ }" if jtype == "int[]" else "0"))
        by_type.setdefault(rtype, []).append("    public static %s %s = %s;" % (jtype, rname, value))
    folder = os.path.join(out_dir, *package.split("."))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "R.java"), "w") as out:
        out.write("package %s;\n\npublic final class R {\n" % package)
        for rtype in sorted(by_type):
            out.write("  public static final class %s {\n%s\n  }\n" % (rtype, "\n".join(sorted(by_type[rtype]))))
        out.write("}\n")
