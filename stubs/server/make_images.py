# Writes the placeholder images of data/rec_images.json: 64x64 solid-colour PNGs in images/.
import struct
import zlib

COLOURS = {
    "warm-red": (0xC0, 0x39, 0x2B), "warm-orange": (0xE6, 0x7E, 0x22), "warm-yellow": (0xF1, 0xC4, 0x0F),
    "cool-blue": (0x29, 0x80, 0xB9), "cool-teal": (0x16, 0xA0, 0x85), "cool-violet": (0x8E, 0x44, 0xAD),
    "neutral-grey": (0x95, 0xA5, 0xA6), "neutral-beige": (0xE8, 0xD8, 0xC3), "neutral-brown": (0x8B, 0x5E, 0x3C),
}


def chunk(kind, data):
    return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data) & 0xFFFFFFFF)


for name, rgb in COLOURS.items():
    rows = b"".join(b"\0" + bytes(rgb) * 64 for _ in range(64))
    png = (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", 64, 64, 8, 2, 0, 0, 0))
           + chunk(b"IDAT", zlib.compress(rows, 9)) + chunk(b"IEND", b""))
    with open("images/" + name + ".png", "wb") as out:
        out.write(png)
