#!/usr/bin/env python3
"""Stand-in for the vendor's web services (update server and web shop), which can't be had here.

The program reaches them through Tools/util/HttpForm and java.net.URL with fixed addresses; start.sh
points Java's HTTP proxy setting (http.proxyHost/http.proxyPort) at this server on localhost, so every
such request arrives here with its full address, and only the file name of the address counts.

Served from a local folder (first argument):
  updateStatus.php?program=P   the text of FOLDER/updateStatus/P.txt ("key=>value<br>..."); a request
                               with a serial gets serial_invalid=>1, since this stand-in knows no serial
  getChangelog.php?program=P   FOLDER/changelog/P.html
  dlDoc.php?serial=S&typ=T     FOLDER/documents/S_T.pdf, else 404
  getShopAngebote.php          FOLDER/shop/offers.json (a JSON list of offer rows)
  any other file name          FOLDER/download/NAME (update downloads), else 404
  getUpdateclubBedingungen.php FOLDER/updateclub/conditions.html; getPreisUpdateclub.php FOLDER/updateclub/price.txt
  amazonSearch.php?q=TEXT      the rows of FOLDER/amazon/products.json (a JSON list of product objects) whose
                               title or manufacturer holds TEXT (any case) or whose ean is TEXT; [] when none
Always refused: activate.php (INVALID), getModule.php (licence modules: none), registerUpdateClub.php (REFUSED) and
shopBestellung.php (every order is answered unpaid: NOT_PAID).
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

FOLDER = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else ".")
PORT = int(sys.argv[2]) if len(sys.argv) > 2 else 8899


def read(*parts):
    path = os.path.join(FOLDER, *parts)
    if os.path.isfile(path) and os.path.abspath(path).startswith(FOLDER + os.sep):
        with open(path, "rb") as f:
            return f.read()
    return None


class Handler(BaseHTTPRequestHandler):
    def answer(self, body, status=200, kind="text/html; charset=utf-8"):
        if body is None:
            status, body = 404, b""
        self.send_response(status)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def handle_request(self, params):
        name = os.path.basename(urlsplit(self.path).path)
        one = lambda key: params.get(key, [""])[0]
        if name == "updateStatus.php":
            text = read("updateStatus", os.path.basename(one("program")) + ".txt") or b"status=>0"
            if one("serial"):
                text += b"<br>serial_invalid=>1"
            return self.answer(text)
        if name == "getChangelog.php":
            return self.answer(read("changelog", os.path.basename(one("program")) + ".html") or b"")
        if name == "dlDoc.php":
            doc = "%s_%s.pdf" % (os.path.basename(one("serial")), os.path.basename(one("typ")))
            return self.answer(read("documents", doc), kind="application/pdf")
        if name == "getShopAngebote.php":
            return self.answer(read("shop", "offers.json") or b"[]", kind="application/json; charset=utf-8")
        if name == "getUpdateclubBedingungen.php":
            return self.answer(read("updateclub", "conditions.html") or b"")
        if name == "getPreisUpdateclub.php":
            return self.answer(read("updateclub", "price.txt") or b"")
        if name == "amazonSearch.php":
            text = one("q").strip().lower()
            rows = json.loads(read("amazon", "products.json") or b"[]")
            hits = [row for row in rows if text and (text in str(row.get("title", "")).lower()
                    or text in str(row.get("manufacturer", "")).lower() or text == str(row.get("ean", "")).lower())]
            return self.answer(json.dumps(hits).encode("utf-8"), kind="application/json; charset=utf-8")
        if name == "activate.php":
            return self.answer(b"INVALID")
        if name == "getModule.php":
            return self.answer(b"")
        if name == "registerUpdateClub.php":
            return self.answer(b"REFUSED")
        if name == "shopBestellung.php":
            return self.answer(b"NOT_PAID")
        return self.answer(read("download", name), kind="application/octet-stream")

    def do_GET(self):
        self.handle_request(parse_qs(urlsplit(self.path).query))

    def do_POST(self):
        length = int(self.headers.get("Content-Length") or 0)
        body = self.rfile.read(length).decode("utf-8", "replace")
        params = parse_qs(urlsplit(self.path).query)
        params.update(parse_qs(body))
        self.handle_request(params)


if __name__ == "__main__":
    ThreadingHTTPServer(("localhost", PORT), Handler).serve_forever()
