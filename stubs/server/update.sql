-- Applied on top of src/main/sql/dota_smzdwan.sql, this makes the newer database that the server
-- stand-in offers at DataBase_Address (files/dota_smzdwan_1.1.db3). Remake it: see README.md.
UPDATE db_version SET version = '1.1';
INSERT INTO wan_dtcq_wj (name, pic, xingji, leixing, weizhi, dingwei, jjc, yuanzheng, lhscc,
  jineng1, jineng2, jineng3, jineng4, jn1xg, jn2xg, jn3xg, jn4xg, jn1tp, jn2tp, jn3tp, jn4tp,
  "1xll", "2xll", "3xll", "4xll", "5xll", "1xzl", "2xzl", "3xzl", "4xzl", "5xzl",
  "1xmj", "2xmj", "3xmj", "4xmj", "5xmj")
VALUES ('宙斯', 'http://img.app.example/dtcq/hero/zhousi.png', '4星', '智力', '后排', 'AOE',
  '后排法师，全屏雷击', '远征后期的法术核心', '活动商店',
  '弧形闪电', '雷击', '静电场', '雷神之怒', '弹射闪电', '单体雷击', '施法时削减血量', '全屏雷击',
  'http://img.app.example/dtcq/skill/fuwang_1.png', 'http://img.app.example/dtcq/skill/fuwang_2.png',
  'http://img.app.example/dtcq/skill/fuwang_3.png', 'http://img.app.example/dtcq/skill/fuwang_4.png',
  '11', '14', '17', '20', '23', '25', '29', '33', '37', '41', '12', '15', '18', '21', '24');
INSERT INTO wan_dtcq_sx_zb SELECT '宙斯', bai, lv, lv1, lan, lan1, lan2, zi, zi1, zi2, zi3, zi4, cheng
  FROM wan_dtcq_sx_zb WHERE name = '莉娜';
