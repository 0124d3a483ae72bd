# Writes the placeholder images of data/rec_images.json: 96x64 PNGs in images/, each four bands of one
# colour family (the first, named colour takes the top band), so that a palette finds several colours.
import struct
import zlib

COLOURS = {
    "warm-red": ("C0392B", "E74C3C", "922B21", "F1948A"),
    "warm-orange": ("E67E22", "F39C12", "D35400", "FAD7A0"),
    "warm-yellow": ("F1C40F", "F4D03F", "B7950B", "FCF3CF"),
    "cool-blue": ("2980B9", "3498DB", "1B4F72", "AED6F1"),
    "cool-teal": ("16A085", "1ABC9C", "0E6655", "A3E4D7"),
    "cool-violet": ("8E44AD", "9B59B6", "5B2C6F", "D7BDE2"),
    "neutral-grey": ("95A5A6", "7F8C8D", "566573", "D5DBDB"),
    "neutral-beige": ("E8D8C3", "F5F5DC", "C8B99C", "A9A18C"),
    "neutral-brown": ("8B5E3C", "6E2C00", "A9A18C", "4E342E"),
}
WIDTH, BANDS = 96, (28, 12, 12, 12)


def chunk(kind, data):
    return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data) & 0xFFFFFFFF)


for name, hexes in COLOURS.items():
    rows = b"".join(b"\0" + bytes.fromhex(colour) * WIDTH for colour, height in zip(hexes, BANDS) for _ in range(height))
    png = (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", WIDTH, sum(BANDS), 8, 2, 0, 0, 0))
           + chunk(b"IDAT", zlib.compress(rows, 9)) + chunk(b"IEND", b""))
    with open("images/" + name + ".png", "wb") as out:
        out.write(png)
