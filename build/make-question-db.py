# Writes src/main/assets/app_a_.db, the local question bank QuestionLoader reads (table answers:
# id, question, type, topics0, topics1, answer = index of the right topic; the backend stand-in's
# stubs/backend/questions.csv holds the same right indexes). Run once from the project root.
import sqlite3, os
path = "src/main/assets/app_a_.db"
if os.path.exists(path): os.remove(path)
db = sqlite3.connect(path)
db.execute("CREATE TABLE answers (id INTEGER PRIMARY KEY, question TEXT, type INTEGER, topics0 TEXT, topics1 TEXT, answer INTEGER)")
rows = [
    (1, "画?点睛", 1, "龙", "虎", 0), (2, "守株待?", 1, "鸟", "兔", 1), (3, "亡羊补?", 1, "墙", "牢", 1),
    (4, "对牛弹?", 1, "琴", "笛", 0), (5, "井底之?", 1, "蛙", "鱼", 0), (6, "胸有成?", 1, "林", "竹", 1),
    (7, "一石二?", 1, "鸟", "鱼", 0), (8, "狐假?威", 1, "狼", "虎", 1), (9, "杯弓蛇?", 1, "形", "影", 1),
    (10, "叶公好?", 1, "龙", "凤", 0), (11, "掩耳盗?", 1, "钟", "铃", 1), (12, "望梅止?", 1, "渴", "饿", 0),
    (13, "刻舟求?", 1, "剑", "刀", 0), (14, "拔苗助?", 1, "高", "长", 1), (15, "卧薪尝?", 1, "胆", "苦", 0),
    (16, "滥竽充?", 1, "员", "数", 1), (17, "纸上谈?", 1, "天", "兵", 1), (18, "完璧归?", 1, "赵", "楚", 0),
    (19, "破釜沉?", 1, "船", "舟", 1), (20, "草木皆?", 1, "兵", "军", 0),
]
db.executemany("INSERT INTO answers VALUES (?,?,?,?,?,?)", rows)
db.commit(); db.close()
