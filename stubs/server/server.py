# Stand-in for the app's server: answers the driver app's form POSTs on /api from the state loaded out of seed.json.
"""Usage: python3 server.py [port] [seed file]   (default 8808 and seed.json, binds 127.0.0.1)

Each POST to /api carries service=<Name> and the service's parameters (form-urlencoded, UTF-8).
The reply is JSON {"msgcode": 1|0, "msg": "...", "data": ...}; msgcode 0 is a refusal and msg
says why. time/token are accepted as sent. The state lives in memory and is loaded fresh from
seed.json (and the regions from src/main/assets/region.json) at each start.
A POST to /pay/unifiedorder stands in for WeChat Pay's unified order and answers in XML.
Each SMS code is printed with its phone number on the output, the stand-in for the phone's inbox.
"""
import hashlib
import json
import math
import os
import random
import re
import sys
import threading
import time
import traceback
from decimal import Decimal, InvalidOperation
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs
from xml.sax.saxutils import escape

HERE = os.path.dirname(os.path.abspath(__file__))
SEED_FILE = os.path.join(HERE, "seed.json")
REGION_FILE = os.path.join(HERE, "..", "..", "src", "main", "assets", "region.json")
PAGE_SIZE = 10
MOBILE = re.compile(r"^1\d{10}$")
MONEY = Decimal("0.01")

DB = {}          # the seed's collections, changed in place by the services
CODES = {}       # mobile -> last SMS code issued
REGIONS = {}     # region id -> (province, city or None, district or None), each {"id", "name"}
LOCK = threading.Lock()


class Refuse(Exception):
    """A refusal: answered as msgcode 0 with this message."""

    def __init__(self, msg, data=None):
        Exception.__init__(self, msg)
        self.msg = msg
        self.data = data


class Req:
    """The parameters of one request and the address the client used to reach this server."""

    def __init__(self, params, base):
        self.params = params
        self.base = base

    def get(self, name, default=""):
        return self.params.get(name, default).strip()

    def text(self, name):
        value = self.get(name)
        if not value:
            raise Refuse("缺少参数：" + name)
        return value

    def number(self, name):
        try:
            return int(self.text(name))
        except ValueError:
            raise Refuse("参数错误：" + name)

    def url(self, path):
        """Seed images are paths on this server; the app loads them as they come."""
        if not path or path.startswith("http"):
            return path
        return self.base + path

    def urls(self, paths):
        return ",".join(self.url(p) for p in paths.split(",") if p)


def ok(data=None, msg="操作成功"):
    return {"msgcode": 1, "msg": msg, "data": data}


def now():
    return time.strftime("%Y-%m-%d %H:%M")


def next_id(items):
    return max([item["id"] for item in items] or [0]) + 1


def page_of(req, items, listed=True):
    """The requested page of items; past the last page a refusal (with an empty list for list replies)."""
    page = req.number("page")
    rows = items[(page - 1) * PAGE_SIZE:page * PAGE_SIZE] if page > 0 else []
    if not rows:
        raise Refuse("没有更多数据了", [] if listed else None)
    return rows


def driver_of(req):
    user_id = req.number("user_id")
    for driver in DB["drivers"]:
        if driver["id"] == user_id:
            return driver
    raise Refuse("用户不存在")


def money(text, refusal):
    try:
        value = Decimal(text).quantize(MONEY)
    except InvalidOperation:
        raise Refuse(refusal)
    if value <= 0:
        raise Refuse(refusal)
    return value


def param_value(name):
    return DB["params"][name][0]["value"]


# ---- regions ------------------------------------------------------------------------------

def load_regions():
    with open(REGION_FILE, encoding="utf-8") as f:
        for province in json.load(f):
            REGIONS[province["id"]] = (province, None, None)
            for city in province["city"]:
                REGIONS[city["id"]] = (province, city, None)
                for area in city["area"]:
                    REGIONS[area["id"]] = (province, city, area)


def pick_region(req, prefix):
    """The most precise region id of the picked province/city/district ids; district 0 or 1 is none."""
    province_id = req.text(prefix + "_province_id")
    city_id = req.text(prefix + "_city_id")
    district_id = req.get(prefix + "_district_id")
    city = REGIONS.get(city_id)
    if not city or city[1] is None or city[0]["id"] != province_id:
        raise Refuse("地区不存在")
    if district_id in ("", "0", "1"):
        return city_id
    district = REGIONS.get(district_id)
    if not district or district[2] is None or district[1]["id"] != city_id:
        raise Refuse("地区不存在")
    return district_id


def place(prefix, region_id):
    province, city, district = REGIONS[region_id]
    fields = {}
    for level, part in (("province", province), ("city", city), ("district", district)):
        fields[prefix + "_" + level + "_id"] = part["id"] if part else ""
        fields[prefix + "_" + level] = part["name"] if part else ""
    return fields


# ---- views ---------------------------------------------------------------------------------

def truck_view(truck):
    keys = ("id", "plate_num", "truck_type", "truck_length", "truck_load", "truck_brand",
            "manu_year", "is_default", "truck_status", "check_result")
    view = dict((key, truck[key]) for key in keys)
    view["truck_type_id"] = choice("pa_truck_type", "value", truck["truck_type"])["id"]
    view["truck_length_id"] = choice("pa_truck_length", "value", truck["truck_length"])["id"]
    return view


def shipper_view(req, shipper):
    return {"user_id": shipper["id"], "name": shipper["name"], "mobile": shipper["mobile"],
            "logo": req.url(shipper["logo"]), "score": shipper["score"], "trade_num": shipper["trade_num"],
            "pub_num": shipper["pub_num"], "deposit": shipper["deposit"]}


def shipper_of(order):
    for shipper in DB["shippers"]:
        if shipper["id"] == order["user_id"]:
            return shipper
    raise Refuse("货主不存在")


def order_view(order):
    view = dict((key, value) for key, value in order.items()
                if key not in ("from", "to", "driver_id", "deleted"))
    view.update(place("departure", order["from"]))
    view.update(place("destination", order["to"]))
    return view


def route_view(route):
    view = {"id": route["id"], "delivery_type": route["delivery_type"], "create_time": route["create_time"]}
    view.update(place("departure", route["from"]))
    view.update(place("destination", route["to"]))
    # Goods still waiting for a driver between the route's two cities.
    view["order_num"] = len([o for o in DB["orders"] if o["delivery_status"] == 1 and not o.get("deleted")
                             and REGIONS[o["from"]][1]["id"] == view["departure_city_id"]
                             and REGIONS[o["to"]][1]["id"] == view["destination_city_id"]])
    return view


def account_view(req, driver):
    return {"id": driver["id"], "mobile": driver["mobile"], "logo": req.url(driver["logo"]),
            "approve_status": driver["approve_status"], "is_pay_default": 1 if driver["pay_password"] else 2,
            "alipay_account": driver["alipay_account"], "wx_account": driver["wx_account"]}


def own_trucks(driver):
    return [t for t in DB["trucks"] if t["user_id"] == driver["id"]]


def own_truck(req, driver):
    truck_id = req.number("truck_id")
    for truck in own_trucks(driver):
        if truck["id"] == truck_id:
            return truck
    raise Refuse("车辆不存在")


def own_orders(driver):
    orders = [o for o in DB["orders"] if o["driver_id"] == driver["id"] and not o.get("deleted")]
    return sorted(orders, key=lambda o: (o["create_time"], o["id"]), reverse=True)


def own_order(req, driver):
    order_no = req.text("order_no")
    for order in own_orders(driver):
        if order["order_no"] == order_no:
            return order
    raise Refuse("订单不存在")


def cancel(req):
    driver = driver_of(req)
    order = own_order(req, driver)
    if order["delivery_status"] not in (1, 2):
        raise Refuse("该订单当前状态不能取消")
    order["delivery_status"] = 5
    order["cancel_type"] = 2
    if order["pay_status"] == 2:
        order["pay_status"] = 4  # the driver's deposit goes to the shipper
    return ok(None, "订单已取消")


def issue_code(req):
    mobile = req.text("mobile")
    if not MOBILE.match(mobile):
        raise Refuse("手机号格式错误")
    CODES[mobile] = str(random.randint(100000, 999999))
    # the SMS gateway's stand-in: the server's output is the phone's inbox
    print("SMS to %s: %s" % (mobile, CODES[mobile]))
    sys.stdout.flush()
    return ok(None, "验证码已发送")


# ---- services: accounts --------------------------------------------------------------------

def common_send_sms(req):
    return issue_code(req)


def common_send_sms_v2(req):
    return issue_code(req)


def dr_user_login(req):
    mobile = req.text("mobile")
    password = req.text("password")
    if req.get("user_type", "2") != "2":
        raise Refuse("用户类型错误")
    code = req.get("verify_code")
    if code and code != CODES.get(mobile):
        raise Refuse("验证码错误")
    for driver in DB["drivers"]:
        if driver["mobile"] == mobile and driver["password"] == password:
            return ok(account_view(req, driver), "登录成功")
    raise Refuse("手机号或密码错误")


def hz_user_register(req):
    mobile = req.text("mobile")
    password = req.text("password")
    code = req.text("verify_code")
    if not MOBILE.match(mobile):
        raise Refuse("手机号格式错误")
    if code != CODES.get(mobile):
        raise Refuse("验证码错误")
    if len(password) < 6:
        raise Refuse("登录密码位数不能小于6")
    if [s for s in DB["shippers"] if s["mobile"] == mobile]:
        raise Refuse("该手机号已注册")
    shipper = {"id": next_id(DB["shippers"]), "mobile": mobile, "password": password, "name": mobile,
               "logo": "", "score": 0, "trade_num": 0, "pub_num": 0, "deposit": "0", "company_addr": ""}
    DB["shippers"].append(shipper)
    data = {"id": shipper["id"], "logo": "", "approve_status": 1, "is_pay_default": 2, "alipay_account": "",
            "wx_account": "", "link_url": req.url("/download/shipper.apk")}
    return ok(data, "注册成功")


def common_modify_loginpass(req):
    driver = driver_of(req)
    old_pass = req.text("old_pass")
    new_pass = req.text("new_pass")
    if old_pass != driver["password"]:
        raise Refuse("原登录密码错误")
    if len(new_pass) < 6:
        raise Refuse("登录密码位数不能小于6")
    driver["password"] = new_pass
    return ok(None, "修改成功，请重新登录")


def common_modify_withdraw_acc(req):
    driver = driver_of(req)
    acc_type = req.number("acc_type")
    account = req.text("account")
    name = req.text("approve_name")
    if acc_type == 1:
        driver["alipay_account"], driver["alipay_name"] = account, name
    elif acc_type == 2:
        driver["wx_account"], driver["wx_name"] = account, name
    else:
        raise Refuse("账户类型错误")
    return ok(None, "保存成功")


def dr_user_user_detail(req):
    driver = driver_of(req)
    data = account_view(req, driver)
    data.update({"real_name": driver["real_name"], "account": driver["balance"]})
    return ok(data, "获取成功")


def dr_user_user_detail_v3(req):
    driver = driver_of(req)
    data = account_view(req, driver)
    data.update({"real_name": driver["real_name"], "account": driver["balance"], "id_card": driver["id_card"],
                 "id_card_img_ob": req.url(driver["id_card_img_ob"]),
                 "id_card_img_op": req.url(driver["id_card_img_op"]),
                 "id_card_img": req.url(driver["id_card_img"]),
                 "approve_result": driver.get("approve_result", "")})
    # The truck shown with the verification: the default truck, else the first one.
    trucks = sorted(own_trucks(driver), key=lambda t: t["is_default"] != 2)
    blank = {"plate_num": "", "truck_type": "", "truck_length": "", "truck_load": "", "truck_brand": "", "manu_year": ""}
    data["renzhen"] = truck_view(trucks[0]) if trucks else blank
    return ok(data, "获取成功")


def dr_user_withdraw(req):
    driver = driver_of(req)
    acc_type = req.get("acc_type")
    if acc_type not in ("1", "2") or not req.get("account"):
        raise Refuse("请选择提现账户")
    amount = money(req.text("amount"), "提现金额有误")
    if not driver["pay_password"]:
        raise Refuse("请先设置支付密码")
    if req.text("pay_pass") != driver["pay_password"]:
        raise Refuse("支付密码错误")
    least = Decimal(param_value("pa_withdraw_less_limit"))
    if amount < least:
        raise Refuse("提现金额不能小于" + param_value("pa_withdraw_less_limit") + "元")
    balance = Decimal(driver["balance"])
    if amount > balance:
        raise Refuse("您的余额不足")
    driver["balance"] = str((balance - amount).quantize(MONEY))
    fee = (amount * Decimal(param_value("pa_driver_withdraw_rate")) / 100).quantize(MONEY)
    DB.setdefault("withdrawals", []).append({"user_id": driver["id"], "acc_type": int(acc_type),
                                             "account": req.get("account"), "amount": str(amount),
                                             "fee": str(fee), "create_time": now(), "status": "审核中"})
    return ok(None, "提现申请已提交")


def common_is_forbidden(req):
    driver = driver_of(req)
    if driver["forbidden"]:
        raise Refuse(driver["forbidden_msg"])
    return ok(None, "账号正常")


def common_record_truck_status(req):
    driver = driver_of(req)
    try:
        lng, lat = float(req.text("lng")), float(req.text("lat"))
    except ValueError:
        raise Refuse("位置参数错误")
    DB.setdefault("positions", {})[str(driver["id"])] = {"lng": lng, "lat": lat, "position": req.get("position"),
                                                          "time": now()}
    return ok(None, "记录成功")


def common_share_call_back(req):
    driver = driver_of(req)
    # A share earns the points that the 积分规则 page (content type 8) states.
    points = re.search(r"分享一次可获得(\d+)积分", DB["pages"]["8"]).group(1)
    records = DB["integral_records"]
    records.append({"id": next_id(records), "user_id": driver["id"], "score_num": points, "opt_type": "分享",
                    "create_time": now()})
    return ok(None, "分享成功")


# ---- services: routes ----------------------------------------------------------------------

def dr_user_add_line(req):
    driver = driver_of(req)
    departure = pick_region(req, "departure")
    destination = pick_region(req, "destination")
    delivery_type = req.number("delivery_type")
    if delivery_type not in (1, 2):
        raise Refuse("参数错误：delivery_type")
    if departure == destination:
        raise Refuse("出发地和目的地不能相同")
    for route in DB["routes"]:
        if (route["user_id"], route["from"], route["to"], route["delivery_type"]) == \
                (driver["id"], departure, destination, delivery_type):
            raise Refuse("该路线已存在")
    DB["routes"].append({"id": next_id(DB["routes"]), "user_id": driver["id"], "from": departure,
                         "to": destination, "delivery_type": delivery_type, "create_time": now()})
    return ok(None, "添加成功")


def dr_user_my_line(req):
    driver = driver_of(req)
    routes = sorted([r for r in DB["routes"] if r["user_id"] == driver["id"]], key=lambda r: r["id"], reverse=True)
    return ok([route_view(r) for r in page_of(req, routes)], "获取成功")


def dr_user_delete_line(req):
    driver = driver_of(req)
    line_id = req.number("line_id")
    for route in DB["routes"]:
        if route["id"] == line_id and route["user_id"] == driver["id"]:
            DB["routes"].remove(route)
            return ok(None, "删除成功")
    raise Refuse("路线不存在")


def dr_user_share(req):
    driver = driver_of(req)
    try:
        ids = [int(i) for i in req.text("ids").split(",") if i.strip()]
    except ValueError:
        raise Refuse("参数错误：ids")
    own = [r["id"] for r in DB["routes"] if r["user_id"] == driver["id"]]
    if not ids or [i for i in ids if i not in own]:
        raise Refuse("路线不存在")
    shares = DB.setdefault("shares", [])
    share = {"id": next_id(shares), "user_id": driver["id"], "type": req.get("type"), "line_ids": ids}
    shares.append(share)
    share_type = DB.get("settings", {}).get("share_type", "1")
    return ok({"share_type": share_type, "share_url": req.url("/share/%d" % share["id"])}, "获取成功")


# ---- services: trucks ----------------------------------------------------------------------

def dr_user_my_truck(req):
    driver = driver_of(req)
    return ok([truck_view(t) for t in page_of(req, own_trucks(driver))], "获取成功")


def dr_user_truck_detail(req):
    truck_id = req.number("truck_id")
    for truck in DB["trucks"]:
        if truck["id"] == truck_id:
            return ok(truck_view(truck), "获取成功")
    raise Refuse("车辆不存在")


def dr_user_default_truck_v2(req):
    driver = driver_of(req)
    truck = own_truck(req, driver)
    wanted = req.number("truck_status")  # 2 makes it the default, 1 unsets it
    if wanted not in (1, 2):
        raise Refuse("参数错误：truck_status")
    if truck["truck_status"] != "2":
        raise Refuse("车辆未通过审核，不能设为默认车辆")
    if wanted == 2:
        for other in own_trucks(driver):
            other["is_default"] = 1
    truck["is_default"] = wanted
    return ok(None, "已设为默认车辆" if wanted == 2 else "已取消默认车辆")


def dr_user_delete_truck_v2(req):
    driver = driver_of(req)
    DB["trucks"].remove(own_truck(req, driver))
    return ok(None, "删除成功")


# ---- services: orders ----------------------------------------------------------------------

def dr_order_list(req):
    driver = driver_of(req)
    status = req.number("status")  # the tabs 1..4 show delivery_status 2..5
    if status not in (1, 2, 3, 4):
        raise Refuse("参数错误：status")
    orders = [o for o in own_orders(driver) if o["delivery_status"] == status + 1]
    rows = [{"order": order_view(o), "user": shipper_view(req, shipper_of(o))} for o in page_of(req, orders)]
    return ok(rows, "获取成功")


def order_detail(req, order):
    data = order_view(order)
    data["user"] = shipper_view(req, shipper_of(order))
    return data


def dr_order_detail_v3(req):
    order_id = req.number("order_id")
    for order in DB["orders"]:
        if order["id"] == order_id and not order.get("deleted"):
            return ok(order_detail(req, order), "获取成功")
    raise Refuse("订单不存在")


def dr_user_new_order(req):
    orders = own_orders(driver_of(req))
    if not orders:
        raise Refuse("暂无订单")
    data = order_detail(req, orders[0])
    shipper = shipper_of(orders[0])
    data.update({"company_addr": shipper["company_addr"], "user_name": shipper["name"]})
    return ok(data, "获取成功")


def dr_order_cancel(req):
    return cancel(req)


def dr_order_cancel_v2(req):
    return cancel(req)


def common_cancell_order(req):
    driver = driver_of(req)
    order = own_order(req, driver)
    if order["delivery_status"] not in (4, 5):
        raise Refuse("只能删除已完成或已取消的订单")
    order["deleted"] = True
    return ok(None, "删除成功")


def common_initial(req):
    orders = own_orders(driver_of(req))
    # A count of zero is answered as "", which the orders tab takes for no badge.
    counts = [str(len([o for o in orders if o["delivery_status"] == s]) or "") for s in (2, 3, 4)]
    info = {"order_num": counts[0], "in_hand_order_num": counts[1], "finish_order_num": counts[2]}
    return ok({"user_info": info}, "获取成功")


def good_shipper_discuss(req):
    shipper_id = req.number("user_id")
    shippers = [s for s in DB["shippers"] if s["id"] == shipper_id]
    if not shippers:
        raise Refuse("货主不存在")
    comments = sorted([c for c in DB["comments"] if c["shipper_id"] == shipper_id],
                      key=lambda c: c["create_time"], reverse=True)
    rows = comments if req.number("page") == 1 and not comments else page_of(req, comments, False)
    profile = shipper_view(req, shippers[0])
    profile["num"] = len(comments)
    discuss = [{"discuss_name": c["discuss_name"], "discuss_logo": req.url(c["discuss_logo"]),
                "create_time": c["create_time"], "content": c["content"], "score": c["score"],
                "label": c["label"], "imgs": req.urls(c["imgs"])} for c in rows]
    return ok({"shipper": profile, "discuss": discuss}, "获取成功")


# ---- services: platform content ------------------------------------------------------------

def common_system_param(req):
    data = json.loads(json.dumps(DB["params"]))
    for item in data["pa_share_reg_url"]:
        item["value"] = req.url(item["value"])
    return ok(data, "获取成功")


def common_content_shows(req):
    content = DB["pages"].get(str(req.number("type")))
    if content is None:
        raise Refuse("内容不存在")
    return ok({"content": content}, "获取成功")


def common_slider(req):
    kind = req.number("type")
    banners = [{"id": b["id"], "image": req.url(b["image"]), "link": req.url(b["link"])}
               for b in DB["banners"] if b["type"] == kind]
    return ok(banners, "获取成功")


def common_notice_list(req):
    kind = req.number("type")
    notices = sorted([n for n in DB["notices"] if n["type"] == kind], key=lambda n: n["create_time"], reverse=True)
    rows = [{"id": n["id"], "title": n["title"], "content": n["content"], "create_time": n["create_time"],
             "total": len(notices)} for n in page_of(req, notices)]
    return ok(rows, "获取成功")


# ---- services: a driver's own account (register, find the password) -------------------------

def account_form(req):
    """The mobile, SMS code and password of the register / find-password forms, checked."""
    mobile = req.text("mobile")
    if not MOBILE.match(mobile):
        raise Refuse("手机号格式错误")
    if req.text("verify_code") != CODES.get(mobile):
        raise Refuse("验证码错误")
    password = req.text("password")
    if len(password) < 6:
        raise Refuse("登录密码位数不能小于6")
    return mobile, password


def dr_user_register(req):
    mobile, password = account_form(req)
    if [d for d in DB["drivers"] if d["mobile"] == mobile]:
        raise Refuse("该手机号已注册")
    DB["drivers"].append({"id": next_id(DB["drivers"]), "mobile": mobile, "password": password, "pay_password": "",
                          "real_name": "", "id_card": "", "logo": "", "id_card_img_ob": "", "id_card_img_op": "",
                          "id_card_img": "", "approve_status": 1, "balance": "0.00", "alipay_account": "",
                          "alipay_name": "", "wx_account": "", "wx_name": "", "forbidden": False, "forbidden_msg": ""})
    return ok(None, "注册成功")


def dr_user_find_pass(req):
    mobile, password = account_form(req)
    for driver in DB["drivers"]:
        if driver["mobile"] == mobile:
            driver["password"] = password
            return ok(None, "密码已重置，请重新登录")
    raise Refuse("该手机号未注册")


# ---- services: rating and payment -----------------------------------------------------------

def dr_user_add_discuss(req):
    driver = driver_of(req)
    order = own_order(req, driver)
    if order["delivery_status"] != 4:
        raise Refuse("订单完成后才能评价")
    if order["appraisal_detaful"] == 3:
        raise Refuse("您已经评价过了")
    score = req.number("score")
    if score < 1 or score > 5:
        raise Refuse("请选择评分")
    DB["comments"].append({"id": next_id(DB["comments"]), "shipper_id": order["user_id"],
                           "discuss_name": driver["real_name"], "discuss_logo": driver["logo"],
                           "create_time": now(), "content": req.get("content"), "score": score,
                           "label": "", "imgs": ""})
    scores = [c["score"] for c in DB["comments"] if c["shipper_id"] == order["user_id"]]
    shipper_of(order)["score"] = int(Decimal(sum(scores)) / len(scores) + Decimal("0.5"))
    order["appraisal_detaful"] = 3
    return ok(None, "评价成功")


def md5(text):
    return hashlib.md5(text.encode("utf-8")).hexdigest()


def pay_unifiedorder(params):
    """Stand-in for WeChat Pay's unified order (XML): the prepay order of an unpaid order, never a payment."""
    order_no = params.get("out_trade_no", "")
    orders = [o for o in DB["orders"] if o["order_no"] == order_no and not o.get("deleted")]
    reply = {"return_code": "FAIL"}
    if not orders:
        reply["return_msg"] = "订单不存在"
    elif orders[0]["pay_status"] != 1:
        reply["return_msg"] = "该订单已支付"
    elif params.get("total_fee") != str(int(Decimal(orders[0]["amount"]) * 100)):
        reply["return_msg"] = "支付金额有误"
    else:
        seed = order_no + ":" + params["total_fee"]
        reply = {"return_code": "SUCCESS", "return_msg": "OK", "result_code": "SUCCESS", "trade_type": "APP",
                 "appid": params.get("appid", ""), "mch_id": params.get("mch_id", ""),
                 "prepay_id": "wx" + md5("prepay:" + seed)[:28], "nonce_str": md5("nonce:" + seed)[:16]}
        reply["sign"] = md5("&".join(k + "=" + v for k, v in sorted(reply.items()))).upper()
    return "<xml>" + "".join("<%s>%s</%s>" % (k, escape(v), k) for k, v in sorted(reply.items())) + "</xml>"


# ---- services: goods near the driver, points ------------------------------------------------

def distance_km(lat1, lng1, lat2, lng2):
    """The great-circle (haversine) distance between two points."""
    lat1, lng1, lat2, lng2 = [math.radians(float(v)) for v in (lat1, lng1, lat2, lng2)]
    h = math.sin((lat2 - lat1) / 2) ** 2 + math.cos(lat1) * math.cos(lat2) * math.sin((lng2 - lng1) / 2) ** 2
    return 2 * 6371 * math.asin(math.sqrt(h))


def dr_user_search_good(req):
    try:
        lat, lng = float(req.text("lat")), float(req.text("lng"))
    except ValueError:
        raise Refuse("位置参数错误")
    if not (-90 <= lat <= 90 and -180 <= lng <= 180):
        raise Refuse("位置参数错误")
    rows = []
    for good in DB["goods"]:
        view = dict((key, good[key]) for key in ("id", "user_id", "goods_type", "goods_weight",
                                                 "departure_lat", "departure_lng"))
        view.update(place("departure", good["from"]))
        view.update(place("destination", good["to"]))
        km = distance_km(lat, lng, good["departure_lat"], good["departure_lng"])
        view["distance"] = "%.1f" % km
        rows.append((km, view))
    return ok([view for km, view in sorted(rows, key=lambda row: row[0])], "获取成功")


def dr_user_integral_record(req):
    driver = driver_of(req)
    records = sorted([r for r in DB["integral_records"] if r["user_id"] == driver["id"]],
                     key=lambda r: (r["create_time"], r["id"]), reverse=True)
    keys = ("id", "score_num", "opt_type", "create_time")
    return ok([dict((key, r[key]) for key in keys) for r in records], "获取成功")


def dr_user_withdraw_record(req):
    driver = driver_of(req)
    own = [w for w in DB.get("withdrawals", []) if w["user_id"] == driver["id"]]
    rows = [{"amount": w["amount"], "acc_type": w["acc_type"], "account": w["account"],
             "create_time": w["create_time"], "status": w["status"]} for w in page_of(req, own[::-1])]
    return ok(rows, "获取成功")


# ---- services: truck forms -----------------------------------------------------------------

def choice(name, key, wanted):
    """The entry of a system-parameter choice list (truck type, truck length) whose id or value is wanted."""
    for item in DB["params"][name]:
        if str(item[key]) == wanted:
            return item
    return None


def save_truck(req, truck):
    """Fills the truck from the form in the request; the changed truck waits for review again."""
    plate = req.text("plate_num").upper()
    if [t for t in DB["trucks"] if t["plate_num"] == plate and t is not truck]:
        raise Refuse("该车牌号已添加")
    truck_type = choice("pa_truck_type", "id", req.get("truck_type_id"))
    if truck_type is None:
        raise Refuse("车型不存在")
    truck_length = choice("pa_truck_length", "id", req.get("truck_length_id"))
    if truck_length is None:
        raise Refuse("车长不存在")
    load = req.get("truck_load")
    money(load, "载重格式错误")
    year = req.get("manu_year") or "0"
    if year != "0" and not re.match(r"^(19|20)\d\d$", year):
        raise Refuse("出厂年份错误")
    truck.update({"plate_num": plate, "truck_type": truck_type["value"], "truck_length": truck_length["value"],
                  "truck_load": load, "truck_brand": req.get("truck_brand"), "manu_year": year,
                  "truck_status": "1", "check_result": ""})
    return truck


def dr_user_add_truck(req):
    driver = driver_of(req)
    if req.get("truck_id"):
        save_truck(req, own_truck(req, driver))
    else:
        DB["trucks"].append(save_truck(req, {"id": next_id(DB["trucks"]), "user_id": driver["id"], "is_default": 1}))
    return ok(None, "提交成功，等待审核")


def dr_user_approve(req):
    driver = driver_of(req)
    if driver["approve_status"] in (2, 4):
        raise Refuse("认证资料已提交，请勿重复提交")
    real_name = req.text("real_name")
    id_card = req.text("id_card").upper()
    if not re.match(r"^\d{17}[\dX]$", id_card):
        raise Refuse("身份证号格式错误")
    # The truck of the verification is the default one: a resubmission changes it, a first one adds it.
    trucks = [t for t in own_trucks(driver) if t["is_default"] == 2]
    if trucks:
        save_truck(req, trucks[0])
    else:
        DB["trucks"].append(save_truck(req, {"id": next_id(DB["trucks"]), "user_id": driver["id"], "is_default": 2}))
    driver.update({"real_name": real_name, "id_card": id_card, "approve_status": 2})
    return ok(None, "提交成功，等待审核")


def region_name(region_id):
    return " ".join(part["name"] for part in REGIONS[region_id] if part)


def share_page(path):
    """The page behind DrUser.share's share_url /share/N: the shared routes, from -> to; None if there is no such share."""
    for share in DB.get("shares", []):
        if path == "/share/%d" % share["id"]:
            rows = ["<li>%s → %s</li>" % (region_name(r["from"]), region_name(r["to"]))
                    for r in DB["routes"] if r["id"] in share["line_ids"]]
            return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>常跑路线</title></head>"
                    "<body><h3>常跑路线</h3><ul>%s</ul></body></html>" % "".join(rows))
    return None


SERVICES = {
    "Common.sendSMS": common_send_sms,
    "Common.sendSMSV2": common_send_sms_v2,
    "DrUser.login": dr_user_login,
    "HzUser.register": hz_user_register,
    "Common.modifyLoginpass": common_modify_loginpass,
    "Common.modifyWithdrawAcc": common_modify_withdraw_acc,
    "DrUser.addLine": dr_user_add_line,
    "DrUser.myLine": dr_user_my_line,
    "DrUser.deleteLine": dr_user_delete_line,
    "DrUser.share": dr_user_share,
    "DrUser.myTruck": dr_user_my_truck,
    "DrUser.truckDetail": dr_user_truck_detail,
    "DrUser.defaultTruckV2": dr_user_default_truck_v2,
    "DrUser.deleteTruckV2": dr_user_delete_truck_v2,
    "DrUser.userDetail": dr_user_user_detail,
    "DrUser.userDetailV3": dr_user_user_detail_v3,
    "DrUser.withdraw": dr_user_withdraw,
    "Common.systemParam": common_system_param,
    "Common.contentShows": common_content_shows,
    "Common.slider": common_slider,
    "Common.noticeList": common_notice_list,
    "DrUser.NewOrder": dr_user_new_order,
    "Common.is_forbidden": common_is_forbidden,
    "Common.recordTruckStatus": common_record_truck_status,
    "Common.shareCallBack": common_share_call_back,
    "DrOrder.DrOrderList": dr_order_list,
    "Common.initial": common_initial,
    "DrOrder.OrderCancelV2": dr_order_cancel_v2,
    "Common.cancellOrder": common_cancell_order,
    "DrOrder.DrOrderDetailV3": dr_order_detail_v3,
    "DrOrder.OrderCancel": dr_order_cancel,
    "Good.shipperDiscuss": good_shipper_discuss,
    "DrUser.register": dr_user_register,
    "DrUser.findPass": dr_user_find_pass,
    "DrUser.addDiscuss": dr_user_add_discuss,
    "DrUser.searchGood": dr_user_search_good,
    "DrUser.integralRecord": dr_user_integral_record,
    "DrUser.withdrawRecord": dr_user_withdraw_record,
    "DrUser.addTruck": dr_user_add_truck,
    "DrUser.approve": dr_user_approve,
}


def answer(params, base):
    service = params.get("service", "")
    handler = SERVICES.get(service)
    if handler is None:
        return {"msgcode": 0, "msg": "未知的服务：" + service, "data": None}
    try:
        with LOCK:
            return handler(Req(params, base))
    except Refuse as refusal:
        return {"msgcode": 0, "msg": refusal.msg, "data": refusal.data}
    except Exception:
        traceback.print_exc()
        return {"msgcode": 0, "msg": "服务器内部错误", "data": None}


class Handler(BaseHTTPRequestHandler):

    def reply(self, code, body, kind):
        self.send_response(code)
        self.send_header("Content-Type", kind + "; charset=utf-8")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        if self.path.split("?")[0] == "/":
            self.reply(200, "Stand-in server for the driver app: POST service=<Name> to /api.\n".encode("utf-8"),
                       "text/plain")
        elif self.path.split("?")[0] == "/download/shipper.apk":
            # HzUser.register's link_url: the shipper app's package, an empty zip archive here.
            self.reply(200, b"PK\x05\x06" + bytes(18), "application/vnd.android.package-archive")
        elif self.path.startswith("/img/"):
            # Every seed image (banners, avatars, ID and comment photos) is this one placeholder.
            with open(os.path.join(HERE, "placeholder.png"), "rb") as f:
                self.reply(200, f.read(), "image/png")
        elif self.path.startswith("/share/"):
            with LOCK:
                page = share_page(self.path.split("?")[0])
            if page is None:
                self.reply(404, b"not found\n", "text/plain")
            else:
                self.reply(200, page.encode("utf-8"), "text/html")
        else:
            self.reply(404, b"not found\n", "text/plain")

    def do_POST(self):
        length = int(self.headers.get("Content-Length") or 0)
        body = self.rfile.read(length).decode("utf-8", "replace")
        params = dict((key, values[-1]) for key, values in parse_qs(body, keep_blank_values=True).items())
        if self.path.split("?")[0] == "/pay/unifiedorder":
            with LOCK:
                xml = pay_unifiedorder(params)
            self.reply(200, xml.encode("utf-8"), "text/xml")
            return
        if self.path.split("?")[0] != "/api":
            self.reply(404, b"not found\n", "text/plain")
            return
        base = "http://" + (self.headers.get("Host") or "127.0.0.1:%d" % self.server.server_address[1])
        result = answer(params, base)
        self.reply(200, json.dumps(result, ensure_ascii=False).encode("utf-8"), "application/json")


def main():
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8808
    with open(sys.argv[2] if len(sys.argv) > 2 else SEED_FILE, encoding="utf-8") as f:
        DB.update(json.load(f))
    load_regions()
    # An order keeps the truck it was taken with, even if the truck is later deleted.
    trucks = dict((t["id"], t) for t in DB["trucks"])
    for order in DB["orders"]:
        for key in ("plate_num", "truck_type", "truck_length", "truck_load"):
            order.setdefault(key, trucks[order["truck_id"]][key])
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print("serving on http://127.0.0.1:%d/api" % port)
    sys.stdout.flush()
    server.serve_forever()


if __name__ == "__main__":
    main()
