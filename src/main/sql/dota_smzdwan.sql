-- The bundled database of hero and item data (src/main/assets/dota_smzdwan.db3).
-- Remake it: see README.md.

CREATE TABLE wan_dtcq_wj ("name" TEXT, "pic" TEXT, "xingji" TEXT, "leixing" TEXT, "weizhi" TEXT, "dingwei" TEXT, "jjc" TEXT, "yuanzheng" TEXT, "lhscc" TEXT, "jineng1" TEXT, "jineng2" TEXT, "jineng3" TEXT, "jineng4" TEXT, "jn1xg" TEXT, "jn2xg" TEXT, "jn3xg" TEXT, "jn4xg" TEXT, "jn1tp" TEXT, "jn2tp" TEXT, "jn3tp" TEXT, "jn4tp" TEXT, "1xll" TEXT, "2xll" TEXT, "3xll" TEXT, "4xll" TEXT, "5xll" TEXT, "1xzl" TEXT, "2xzl" TEXT, "3xzl" TEXT, "4xzl" TEXT, "5xzl" TEXT, "1xmj" TEXT, "2xmj" TEXT, "3xmj" TEXT, "4xmj" TEXT, "5xmj" TEXT);
CREATE TABLE wan_dtcq_zb (pic TEXT, name TEXT, aid TEXT, leixing TEXT, pinzhi TEXT, shuxing TEXT);
CREATE TABLE wan_dtcq_sx_zb (name TEXT, bai TEXT, lv TEXT, lv1 TEXT, lan TEXT, lan1 TEXT, lan2 TEXT, zi TEXT, zi1 TEXT, zi2 TEXT, zi3 TEXT, zi4 TEXT, cheng TEXT);
CREATE TABLE db_version (version TEXT);

INSERT INTO wan_dtcq_wj VALUES ('斧王', 'http://img.app.example/dtcq/hero/fuwang.png', '3星', '力量', '前排', 'MT,AOE', '前排主坦，开场吸引火力', '远征前期的核心坦克', '精英关卡 3-5', '狂战士之吼', '反击螺旋', '战斗饥渴', '淘汰之刃', '嘲讽周围敌人', '受击时对周围造成伤害', '持续伤害并减速', '斩杀低血量敌人', 'http://img.app.example/dtcq/skill/fuwang_1.png', 'http://img.app.example/dtcq/skill/fuwang_2.png', 'http://img.app.example/dtcq/skill/fuwang_3.png', 'http://img.app.example/dtcq/skill/fuwang_4.png', '22', '25', '28', '31', '34', '14', '18', '22', '26', '30', '12', '17', '22', '27', '32');
INSERT INTO wan_dtcq_wj VALUES ('小鹿', 'http://img.app.example/dtcq/hero/xiaolu.png', '2星', '智力', '后排', '辅助,打断', '后排治疗，保护全队', '远征必带的辅助', '精英关卡 2-4', '魔法箭', '恐怖波动', '自然之助', '自然秩序', '眩晕单个敌人', '降低敌人护甲', '治疗血量最低的队友', '降低周围敌人的抗性', 'http://img.app.example/dtcq/skill/xiaolu_1.png', 'http://img.app.example/dtcq/skill/xiaolu_2.png', 'http://img.app.example/dtcq/skill/xiaolu_3.png', 'http://img.app.example/dtcq/skill/xiaolu_4.png', '12', '15', '18', '21', '24', '21', '25', '29', '33', '37', '13', '18', '23', '28', '33');
INSERT INTO wan_dtcq_wj VALUES ('剑圣', 'http://img.app.example/dtcq/hero/jiansheng.png', '3星', '敏捷', '中排', '菜刀,切后排', '切入后排的输出', '远征中期的主力输出', '精英关卡 4-2', '无敌斩', '剑刃风暴', '治疗守卫', '致命一击', '跳跃攻击多个敌人', '旋转造成范围伤害', '召唤守卫治疗队友', '攻击时几率暴击', 'http://img.app.example/dtcq/skill/jiansheng_1.png', 'http://img.app.example/dtcq/skill/jiansheng_2.png', 'http://img.app.example/dtcq/skill/jiansheng_3.png', 'http://img.app.example/dtcq/skill/jiansheng_4.png', '15', '18', '21', '24', '27', '11', '15', '19', '23', '27', '23', '28', '33', '38', '43');
INSERT INTO wan_dtcq_wj VALUES ('莉娜', 'http://img.app.example/dtcq/hero/lina.png', '1星', '智力', '后排', 'AOE,打断', '后排法师，范围输出', '远征的法术输出', '精英关卡 1-3', '神灭斩', '龙破斩', '光击阵', '炽魂', '对单体造成大量伤害', '直线范围火焰伤害', '延迟后眩晕范围敌人', '提高攻击速度', 'http://img.app.example/dtcq/skill/lina_1.png', 'http://img.app.example/dtcq/skill/lina_2.png', 'http://img.app.example/dtcq/skill/lina_3.png', 'http://img.app.example/dtcq/skill/lina_4.png', '10', '13', '16', '19', '22', '24', '28', '32', '36', '40', '12', '17', '22', '27', '32');
INSERT INTO wan_dtcq_wj VALUES ('潮汐', 'http://img.app.example/dtcq/hero/chaoxi.png', '4星', '力量', '前排', 'MT,全屏控', '前排控制，开大全屏眩晕', '远征后期的控制核心', '远征商店', '毁灭', '锚击', '海妖外壳', '巨浪', '全屏眩晕敌人', '范围攻击并减攻', '减少受到的伤害', '减速并降低护甲', 'http://img.app.example/dtcq/skill/chaoxi_1.png', 'http://img.app.example/dtcq/skill/chaoxi_2.png', 'http://img.app.example/dtcq/skill/chaoxi_3.png', 'http://img.app.example/dtcq/skill/chaoxi_4.png', '25', '28', '31', '34', '37', '13', '17', '21', '25', '29', '10', '15', '20', '25', '30');
INSERT INTO wan_dtcq_wj VALUES ('幽鬼', 'http://img.app.example/dtcq/hero/yougui.png', '2星', '敏捷', '后排', '菜刀', '后排持续输出', '远征后期的大核', '竞技场商店', '鬼影重重', '幽鬼之刃', '折射', '荒芜', '全图突袭', '留下减速的路径', '反弹受到的伤害', '单独敌人受到额外伤害', 'http://img.app.example/dtcq/skill/yougui_1.png', 'http://img.app.example/dtcq/skill/yougui_2.png', 'http://img.app.example/dtcq/skill/yougui_3.png', 'http://img.app.example/dtcq/skill/yougui_4.png', '14', '17', '20', '23', '26', '12', '16', '20', '24', '28', '22', '27', '32', '37', '42');

INSERT INTO wan_dtcq_zb VALUES ('http://img.app.example/dtcq/zb/duangun.png', '短棍', '101', '零件', '白色', '攻击力+10');
INSERT INTO wan_dtcq_zb VALUES ('http://img.app.example/dtcq/zb/tieyi.png', '铁意头盔', '102', '零件', '白色', '护甲+5、生命值+50');
INSERT INTO wan_dtcq_zb VALUES ('http://img.app.example/dtcq/zb/guizu.png', '贵族圆环', '103', '零件', '绿色', '力量+3、敏捷+3、智力+3');
INSERT INTO wan_dtcq_zb VALUES ('http://img.app.example/dtcq/zb/mofa.png', '魔力法杖', '104', '零件', '绿色', '智力+12');
INSERT INTO wan_dtcq_zb VALUES ('http://img.app.example/dtcq/zb/huwan_jz.png', '护腕卷轴', '105', '卷轴', '绿色', '合成护腕所需');
INSERT INTO wan_dtcq_zb VALUES ('http://img.app.example/dtcq/zb/huwan.png', '护腕', '106', '合成品', '蓝色', '力量+9、敏捷+3、智力+3');
INSERT INTO wan_dtcq_zb VALUES ('http://img.app.example/dtcq/zb/xianfeng.png', '先锋盾', '107', '合成品', '紫色', '生命值+250、护甲+10');
INSERT INTO wan_dtcq_zb VALUES ('http://img.app.example/dtcq/zb/fengkuang_jz.png', '疯狂面具卷轴', '108', '卷轴', '紫色', '合成疯狂面具所需');
INSERT INTO wan_dtcq_zb VALUES ('http://img.app.example/dtcq/zb/heihuang.png', '黑皇杖', '109', '合成品', '橙色', '力量+25、攻击力+60、魔法免疫');
INSERT INTO wan_dtcq_zb VALUES ('http://img.app.example/dtcq/zb/shengzhe.png', '圣者遗物', '110', '零件', '橙色', '攻击力+60');

INSERT INTO wan_dtcq_sx_zb VALUES ('斧王', '短棍,铁意头盔', '贵族圆环,魔力法杖', '护腕卷轴,贵族圆环', '护腕,铁意头盔', '护腕,短棍', '先锋盾,短棍', '先锋盾,疯狂面具卷轴', '疯狂面具卷轴,护腕', '先锋盾,魔力法杖', '黑皇杖,护腕', '先锋盾,圣者遗物', '黑皇杖,圣者遗物');
INSERT INTO wan_dtcq_sx_zb VALUES ('小鹿', '贵族圆环,魔力法杖', '护腕卷轴,贵族圆环', '护腕,铁意头盔', '护腕,短棍', '先锋盾,短棍', '先锋盾,疯狂面具卷轴', '疯狂面具卷轴,护腕', '先锋盾,魔力法杖', '黑皇杖,护腕', '先锋盾,圣者遗物', '黑皇杖,圣者遗物', '短棍,铁意头盔');
INSERT INTO wan_dtcq_sx_zb VALUES ('剑圣', '护腕卷轴,贵族圆环', '护腕,铁意头盔', '护腕,短棍', '先锋盾,短棍', '先锋盾,疯狂面具卷轴', '疯狂面具卷轴,护腕', '先锋盾,魔力法杖', '黑皇杖,护腕', '先锋盾,圣者遗物', '黑皇杖,圣者遗物', '短棍,铁意头盔', '贵族圆环,魔力法杖');
INSERT INTO wan_dtcq_sx_zb VALUES ('莉娜', '护腕,铁意头盔', '护腕,短棍', '先锋盾,短棍', '先锋盾,疯狂面具卷轴', '疯狂面具卷轴,护腕', '先锋盾,魔力法杖', '黑皇杖,护腕', '先锋盾,圣者遗物', '黑皇杖,圣者遗物', '短棍,铁意头盔', '贵族圆环,魔力法杖', '护腕卷轴,贵族圆环');
INSERT INTO wan_dtcq_sx_zb VALUES ('潮汐', '护腕,短棍', '先锋盾,短棍', '先锋盾,疯狂面具卷轴', '疯狂面具卷轴,护腕', '先锋盾,魔力法杖', '黑皇杖,护腕', '先锋盾,圣者遗物', '黑皇杖,圣者遗物', '短棍,铁意头盔', '贵族圆环,魔力法杖', '护腕卷轴,贵族圆环', '护腕,铁意头盔');
INSERT INTO wan_dtcq_sx_zb VALUES ('幽鬼', '先锋盾,短棍', '先锋盾,疯狂面具卷轴', '疯狂面具卷轴,护腕', '先锋盾,魔力法杖', '黑皇杖,护腕', '先锋盾,圣者遗物', '黑皇杖,圣者遗物', '短棍,铁意头盔', '贵族圆环,魔力法杖', '护腕卷轴,贵族圆环', '护腕,铁意头盔', '护腕,短棍');

INSERT INTO db_version VALUES ('1.0');
