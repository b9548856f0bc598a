#!/usr/bin/env python3
"""Stand-in for the Amazon SimpleDB v2 service's GetExport, for trying the client on this machine.

It is not the service: it answers POST /v2/GetExport from the exports in a JSON file, ignores the
SigV4 signature, and moves each export on one step per GetExport call, as a running export task
does: PENDING to IN_PROGRESS, then to SUCCEEDED, or to FAILED where its record has a failureCode.

Usage: python3 stubs/simpledbv2_stub.py PORT EXPORTS_JSON
"""
import json
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

FAILURE_MEMBERS = ("failureCode", "failureMessage")


class Exports:
    def __init__(self, records):
        self.records = {record["exportArn"]: dict(record) for record in records}
        self.lock = threading.Lock()

    def get(self, arn):
        """Returns the export as it stands, or None, then moves it on one step."""
        with self.lock:
            record = self.records.get(arn)
            if record is None:
                return None
            status = record["exportStatus"]
            # The failure members tell of a failed export, so they show only once it has failed.
            shown = {k: v for k, v in record.items() if status == "FAILED" or k not in FAILURE_MEMBERS}
            if status == "PENDING":
                record["exportStatus"] = "IN_PROGRESS"
            elif status == "IN_PROGRESS":
                record["exportStatus"] = "FAILED" if record.get("failureCode") else "SUCCEEDED"
            return shown


def export_arn_problem(body):
    arn = body.get("exportArn") if isinstance(body, dict) else None
    if arn is None:
        return "exportArn is required"
    if not isinstance(arn, str):
        return "exportArn must be a string"
    if not 20 <= len(arn) <= 2048:
        return f"exportArn must be 20 to 2048 characters long, not {len(arn)}"
    return None


class Handler(BaseHTTPRequestHandler):
    exports = None

    def do_POST(self):
        if self.path != "/v2/GetExport":
            return self.reply(404, {"message": f"no operation at {self.path}"}, "UnknownOperationException")
        try:
            body = json.loads(self.rfile.read(int(self.headers.get("Content-Length", 0))) or b"{}")
        except ValueError:
            body = None
        problem = export_arn_problem(body)
        if problem:
            return self.reply(400, {"message": problem}, "InvalidParameterValueException")
        record = self.exports.get(body["exportArn"])
        if record is None:
            return self.reply(400, {"message": f"Export {body['exportArn']} does not exist"}, "NoSuchExportException")
        self.reply(200, record)

    def reply(self, status, document, error_type=None):
        data = json.dumps(document).encode()
        self.send_response(status)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        if error_type:
            self.send_header("X-Amzn-ErrorType", error_type)
        self.end_headers()
        self.wfile.write(data)


def main():
    if len(sys.argv) != 3:
        sys.exit(__doc__.strip().splitlines()[-1])
    with open(sys.argv[2]) as f:
        Handler.exports = Exports(json.load(f))
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler)
    print(f"SimpleDB v2 stand-in on http://127.0.0.1:{server.server_port}", flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
