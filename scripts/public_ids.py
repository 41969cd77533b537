#!/usr/bin/env python3
"""Writes values/public.xml, which pins every resource to the id that R.java gives it.

Usage: public_ids.py R.java OUT_DIR
R.java is the one source of ids: each field of a nested class names a resource of that
type; style fields map back to their dotted names (CandyBar_Theme_App -> CandyBar.Theme.App).
"""
import os
import re
import sys

CLASS = re.compile(r"public static final class (\w+) \{(.*?)\n    \}", re.S)
FIELD = re.compile(r"public static int (\w+)=(0x[0-9a-fA-F]{8});")


def main(r_java, out_dir):
    with open(r_java, encoding="utf-8") as f:
        source = f.read()
    entries = []
    for type_name, body in CLASS.findall(source):
        for name, res_id in FIELD.findall(body):
            if type_name == "style":
                name = name.replace("_", ".")
            entries.append(f'    <public type="{type_name}" name="{name}" id="{res_id}"/>')
    os.makedirs(os.path.join(out_dir, "values"), exist_ok=True)
    with open(os.path.join(out_dir, "values", "public.xml"), "w", encoding="utf-8") as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        f.write("\n".join(entries))
        f.write("\n</resources>\n")
    print(f"public_ids: {len(entries)} ids from {r_java}")


if __name__ == "__main__":
    main(*sys.argv[1:])
