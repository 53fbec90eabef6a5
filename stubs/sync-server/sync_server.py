#!/usr/bin/env python3
"""Stand-in for the vendor's sync server, which can't be had here; app/sync/SyncRequest posts to it.

Each request is an HTTP POST with one form field "rq", a JSON object of strings:
TY (1 test login, 10 send changes, 20 fetch changes), CL (client login), DL (device), DPW (device
password), PL (payload). The answer is a JSON object of strings: ST (1 ok, 2 nothing new, 0 error),
MSG, PL.
TY 10 stores the change-log entries of PL (a JSON array) for the client login and answers with the
array of their "U" uuids; TY 20 hands a device the entries that the client's other devices sent and
it has not had yet, with CU and DV set to the ids this server gave the client and the sending device.
The records are kept in FOLDER/sync.json (first argument); the port is the second argument.
"""
import json
import os
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

FOLDER = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else ".")
PORT = int(sys.argv[2]) if len(sys.argv) > 2 else 4444
STORE = os.path.join(FOLDER, "sync.json")
LOCK = threading.Lock()


def load():
    if os.path.isfile(STORE):
        with open(STORE, encoding="utf-8") as f:
            return json.load(f)
    return {"clients": {}, "devices": {}, "entries": []}


def save(data):
    os.makedirs(FOLDER, exist_ok=True)
    with open(STORE, "w", encoding="utf-8") as f:
        json.dump(data, f)


def number(table, key):
    if key not in table:
        table[key] = len(table) + 1
    return table[key]


def answer_for(rq, data):
    login, device, password = rq.get("CL") or "", rq.get("DL") or "", rq.get("DPW") or ""
    if not (login.strip() and device.strip() and password.strip()):
        return {"ST": "0", "MSG": "Anmeldedaten fehlen"}
    kind = rq.get("TY")
    client_id = number(data["clients"], login)
    device_id = number(data["devices"], login + "/" + device)
    if kind == "1":
        return {"ST": "1", "MSG": "OK"}
    if kind == "10":
        try:
            entries = json.loads(rq.get("PL") or "[]")
        except ValueError:
            return {"ST": "0", "MSG": "PL ist kein JSON"}
        accepted = []
        for entry in entries:
            if not isinstance(entry, dict) or not entry.get("U"):
                continue
            data["entries"].append({"client": login, "device": device, "delivered": [device],
                                    "record": dict(entry, CU=str(client_id), DV=str(device_id))})
            accepted.append(entry["U"])
        return {"ST": "1", "MSG": "OK", "PL": json.dumps(accepted)}
    if kind == "20":
        out = []
        for stored in data["entries"]:
            if stored["client"] == login and device not in stored["delivered"]:
                stored["delivered"].append(device)
                out.append(stored["record"])
        if not out:
            return {"ST": "2", "MSG": "keine neuen Daten", "PL": ""}
        return {"ST": "1", "MSG": "OK", "PL": json.dumps(out)}
    return {"ST": "0", "MSG": "unbekannter Request-Typ " + str(kind)}


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        length = int(self.headers.get("Content-Length") or 0)
        form = parse_qs(self.rfile.read(length).decode("utf-8"))
        try:
            rq = json.loads(form.get("rq", ["{}"])[0])
        except ValueError:
            rq = None
        with LOCK:
            data = load()
            result = answer_for(rq, data) if isinstance(rq, dict) else {"ST": "0", "MSG": "rq fehlt"}
            save(data)
        body = json.dumps(result).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    ThreadingHTTPServer(("localhost", PORT), Handler).serve_forever()
