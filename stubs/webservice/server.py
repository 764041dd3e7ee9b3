#!/usr/bin/env python3
"""Stand-in for the app's web service, which can't be had here.

It answers every route that com.dev.simple_sound_system.app.web.WebService calls, from the data
file beside it (data.json, or the file named as the second argument), and serves the image files
under images/. RSVPs are recorded in memory: the event's attendees go up and its seats_left down.

    python3 stubs/webservice/server.py [PORT] [DATA_FILE]

It listens on 127.0.0.1, port 8080 unless PORT is given (0 picks a free one), and prints
"listening on http://127.0.0.1:PORT/" once it is ready.
"""
import json
import mimetypes
import os
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
IMAGES = os.path.join(HERE, "images")
lock = threading.Lock()


def load(path):
    with open(path, encoding="utf-8") as f:
        return json.load(f)


def info(rows, error):
    """The service's reply: {"info": [...]}, or {"info": {"error": ...}} when there are no rows."""
    return {"info": rows} if rows else {"info": {"error": error}}


def without(row, key):
    return {k: v for k, v in row.items() if k != key}


def video_id(link):
    return link.split("v=", 1)[1].split("&", 1)[0]


class Service:
    def __init__(self, data):
        self.apps = data.get("apps", {})
        self.rsvps = []

    def app(self, query):
        return self.apps.get(query.get("app_id", ""), {})

    def events(self):
        for app in self.apps.values():
            yield from app.get("events", [])

    def event(self, event_id):
        return next((e for e in self.events() if str(e["id"]) == event_id), None)

    def answer(self, route, query):
        if route == "modules":
            return info(self.app(query).get("modules", []), "No modules found")
        if route == "events":
            return info([without(e, "gallery") for e in self.app(query).get("events", [])], "No events found")
        if route == "event_gallery":
            event = self.event(query.get("event_id", "")) or {}
            return {"info": [{"event_image": name} for name in event.get("gallery", [])]}
        if route == "youtube":
            return info([without(v, "rtsp") for v in self.app(query).get("videos", [])], "No videos found")
        if route == "menu":
            return info([without(m, "products") for m in self.app(query).get("menu", [])], "No menu found")
        if route == "menu_products":
            menus = [m for app in self.apps.values() for m in app.get("menu", [])]
            menu = next((m for m in menus if str(m["id"]) == query.get("menu_id")), {})
            return info(menu.get("products", []), "No products found")
        return None

    def video_details(self, query):
        videos = [v for app in self.apps.values() for v in app.get("videos", [])]
        video = next((v for v in videos if video_id(v["video_link"]) == query.get("video_id")), None)
        return video and "<entry><media:content url='%s' type='video/3gpp'/></entry>" % video["rtsp"]

    def add_attendee(self, form):
        with lock:
            event = next((e for e in self.app(form).get("events", []) if str(e["id"]) == form.get("event_id")), None)
            if event is None or event["seats_left"] <= 0:
                return {"info": {"error": "No seats available"}}
            self.rsvps.append({k: form.get(k, "") for k in ("event_id", "name", "email", "phone", "remarks")})
            event["event_attendees"] += 1
            event["seats_left"] -= 1
            return {"info": {"success": "Registered"}}


class Handler(BaseHTTPRequestHandler):
    def send(self, status, body, content_type):
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def send_json(self, reply):
        if reply is None:
            self.send(404, b"not found", "text/plain")
        else:
            self.send(200, json.dumps(reply).encode(), "application/json")

    def do_GET(self):
        url = urlsplit(self.path)
        route = url.path.strip("/")
        query = {k: v[0] for k, v in parse_qs(url.query).items()}
        if route.startswith("images/"):
            path = os.path.normpath(os.path.join(HERE, route))
            if not path.startswith(IMAGES + os.sep) or not os.path.isfile(path):
                return self.send(404, b"not found", "text/plain")
            with open(path, "rb") as f:
                return self.send(200, f.read(), mimetypes.guess_type(path)[0] or "application/octet-stream")
        if route == "video_details":
            xml = self.server.service.video_details(query)
            return self.send(200, xml.encode(), "text/xml") if xml else self.send(404, b"not found", "text/plain")
        self.send_json(self.server.service.answer(route, query))

    def do_POST(self):
        length = int(self.headers.get("Content-Length", 0))
        form = {k: v[0] for k, v in parse_qs(self.rfile.read(length).decode()).items()}
        if urlsplit(self.path).path.strip("/") == "add_attendee":
            self.send_json(self.server.service.add_attendee(form))
        else:
            self.send_json(None)

    def log_message(self, fmt, *args):
        pass


def main():
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
    data = sys.argv[2] if len(sys.argv) > 2 else os.path.join(HERE, "data.json")
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    server.service = Service(load(data))
    print("listening on http://127.0.0.1:%d/" % server.server_address[1], flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
