# Writes src/main/assets/app_a_.db, the local question bank QuestionLoader reads (table answers:
# id, question, type, topics0, topics1, answer = index of the right topic). Run once from the project root.
import sqlite3, os
path = "src/main/assets/app_a_.db"
if os.path.exists(path): os.remove(path)
db = sqlite3.connect(path)
db.execute("CREATE TABLE answers (id INTEGER PRIMARY KEY, question TEXT, type INTEGER, topics0 TEXT, topics1 TEXT, answer INTEGER)")
rows = [
    (1, "画?点睛", 1, "龙", "虎", 0), (2, "守株待?", 1, "鸟", "兔", 1), (3, "亡羊补?", 1, "牢", "墙", 0),
    (4, "对牛弹?", 1, "琴", "笛", 0), (5, "井底之?", 1, "鱼", "蛙", 1), (6, "胸有成?", 1, "竹", "林", 0),
]
db.executemany("INSERT INTO answers VALUES (?,?,?,?,?,?)", rows)
db.commit(); db.close()
