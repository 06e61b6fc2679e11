#!/usr/bin/env python3
"""Writes <out>/values/public.xml so that aapt gives the resources named in the checked-in R$*.java
tables (and the raw ids in the code that those tables name) the numbers those tables hold.
Only resources that src/main/res defines are pinned; a number that two names share goes to the name
that is not a raw-id alias (id_<number>). aapt v1 must give type 1 to attr, so the tables' anim type
(1) becomes type 2, which no table uses; the entry numbers stay.
Usage: tools/public_ids.py <src/main/java> <src/main/res> <out res dir>"""
import glob, os, re, sys

java, res, out = sys.argv[1:4]
pinned = {}
for path in glob.glob(os.path.join(java, "**", "R$*.java"), recursive=True):
    rtype = os.path.basename(path)[2:-5]
    for m in re.finditer(r"\bint\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;", open(path, encoding="utf-8").read()):
        value = int(m.group(2), 0)
        if value >> 16 == 0x7f01:
            value += 0x10000
        pinned.setdefault((rtype, m.group(1)), value)

defined = {}
for path in glob.glob(os.path.join(res, "*", "*")):
    folder = os.path.basename(os.path.dirname(path)).split("-")[0]
    if folder != "values":
        name = os.path.splitext(os.path.basename(path))[0].split(".")[0]
        defined[(folder, name)] = name
        if path.endswith(".xml"):
            for m in re.finditer(r'android:id="@\+id/(\w+)"', open(path, encoding="utf-8").read()):
                defined[("id", m.group(1))] = m.group(1)
        continue
    text = open(path, encoding="utf-8").read()
    for m in re.finditer(r'<(\w+)[^>]*?\bname="([\w.]+)"', text):
        tag, name = m.groups()
        if tag == "item":
            t = re.search(r'\btype="(\w+)"', m.group(0))
            tag = t.group(1) if t else None
        elif tag in ("string-array", "integer-array"):
            tag = "array"
        elif tag == "declare-styleable":
            continue
        if tag:
            defined[(tag, name.replace(".", "_"))] = name

by_value = {}
for (rtype, name), value in sorted(pinned.items(), key=lambda kv: kv[0][1].startswith("id_")):
    if (rtype, name) in defined and value not in by_value:
        by_value[value] = (rtype, defined[(rtype, name)])

os.makedirs(os.path.join(out, "values"), exist_ok=True)
with open(os.path.join(out, "values", "public.xml"), "w", encoding="utf-8") as f:
    f.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n")
    for value, (rtype, name) in sorted(by_value.items()):
        if rtype == "id":  # aapt v1 pins only ids that a values file declares
            f.write(f'    <item type="id" name="{name}" />\n')
        f.write(f'    <public type="{rtype}" name="{name}" id="0x{value:08x}" />\n')
    f.write("</resources>\n")
