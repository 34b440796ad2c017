-- The main database XiangZhu.db: schema and a small data set around Chengdu.
-- build/database.sh turns this file into XiangZhu.db and zips it into the asset test.zip.
-- Money is in yuan, areas in square metres, times in minutes, dates 'yyyy-MM-dd hh:mm:ss'.
-- t_file_info.source_id is shared by projects (1..), unit models (101..), primary schools (201..),
-- middle schools (301..) and special projects (401..), so their ids never overlap.

-- Regions, plates, loop lines, subway lines and brands

CREATE TABLE t_info_area (id INTEGER PRIMARY KEY, area_name TEXT, lon REAL, lat REAL, weight INTEGER);
-- area names equal the app's filter_areafilter_* strings
INSERT INTO t_info_area VALUES
 (1, '城东', 104.120, 30.660, 1), (2, '城西', 104.010, 30.680, 2), (3, '城南', 104.060, 30.590, 3),
 (4, '城北', 104.090, 30.720, 4), (5, '城中', 104.070, 30.660, 5), (6, '龙泉', 104.270, 30.560, 6),
 (7, '郫县', 103.890, 30.810, 7), (8, '双流', 103.920, 30.570, 8), (9, '温江', 103.840, 30.690, 9),
 (10, '新都', 104.160, 30.820, 10), (11, '都江堰', 103.620, 31.000, 11);

CREATE TABLE t_info_plate (id INTEGER PRIMARY KEY, area_id INTEGER, plate_name TEXT, lon REAL, lat REAL, weight INTEGER);
INSERT INTO t_info_plate VALUES
 (1, 1, '建设路', 104.105, 30.675, 1), (2, 1, '东客站', 104.140, 30.630, 2),
 (3, 2, '光华', 104.000, 30.680, 1), (4, 2, '金沙', 104.020, 30.690, 2),
 (5, 3, '大源', 104.060, 30.590, 1), (6, 3, '金融城', 104.070, 30.580, 2),
 (7, 4, '驷马桥', 104.090, 30.700, 1), (8, 4, '天回', 104.110, 30.745, 2),
 (9, 5, '春熙路', 104.080, 30.655, 1), (10, 5, '骡马市', 104.065, 30.670, 2),
 (11, 8, '航空港', 103.960, 30.575, 1), (12, 9, '光华大道西延线', 103.870, 30.690, 1),
 (13, 6, '龙泉驿', 104.270, 30.560, 1), (14, 7, '犀浦', 103.970, 30.760, 1),
 (15, 10, '新都城区', 104.160, 30.820, 1), (16, 11, '都江堰城区', 103.620, 31.000, 1);

CREATE TABLE t_info_loopline (id INTEGER PRIMARY KEY, loopline_name TEXT, weight INTEGER);
INSERT INTO t_info_loopline VALUES (1, '一环内', 1), (2, '一至二环', 2), (3, '二至三环', 3), (4, '三环外', 4);

-- the four outer regions each span all loop lines
CREATE TABLE t_area_loopline (area_id INTEGER, loopline_id INTEGER);
INSERT INTO t_area_loopline SELECT a.id, l.id FROM t_info_area a, t_info_loopline l WHERE a.id <= 4;

CREATE TABLE t_info_subway (id INTEGER PRIMARY KEY, subway_line TEXT, weight INTEGER);
INSERT INTO t_info_subway VALUES (1, '地铁1号线', 1), (2, '地铁2号线', 2), (3, '地铁3号线', 3), (4, '地铁4号线', 4);

CREATE TABLE t_info_brand (id INTEGER PRIMARY KEY, brand_name TEXT, weight INTEGER);
INSERT INTO t_info_brand VALUES (1, '万科', 1), (2, '龙湖', 2), (3, '保利', 3), (4, '华润', 4), (5, '中海', 5), (6, '招商', 6);

-- Filter options

CREATE TABLE t_info_price (id INTEGER PRIMARY KEY, name TEXT, min INTEGER, max INTEGER, weight INTEGER);
INSERT INTO t_info_price VALUES
 (1, '80万以下', 0, 800000, 1), (2, '80-120万', 800000, 1200000, 2),
 (3, '120-200万', 1200000, 2000000, 3), (4, '200万以上', 2000000, 99999999, 4);

CREATE TABLE t_info_acreage (id INTEGER PRIMARY KEY, name TEXT, min INTEGER, max INTEGER, weight INTEGER);
INSERT INTO t_info_acreage VALUES
 (1, '60㎡以下', 0, 60, 1), (2, '60-90㎡', 60, 90, 2), (3, '90-120㎡', 90, 120, 3),
 (4, '120-144㎡', 120, 144, 4), (5, '144㎡以上', 144, 9999, 5);

CREATE TABLE t_info_rooms (id INTEGER PRIMARY KEY, name TEXT, weight INTEGER);
INSERT INTO t_info_rooms VALUES (1, '一室', 1), (2, '二室', 2), (3, '三室', 3), (4, '四室及以上', 4);

CREATE TABLE t_info_timeselection (id INTEGER PRIMARY KEY, name TEXT, min INTEGER, max INTEGER, weight INTEGER);
INSERT INTO t_info_timeselection VALUES
 (1, '20分钟', 0, 20, 1), (2, '30分钟', 0, 30, 2), (3, '40分钟', 0, 40, 3);

-- ids: 1 walking, 2 public transport, others driving
CREATE TABLE t_info_triptype (id INTEGER PRIMARY KEY, name TEXT, weight INTEGER);
INSERT INTO t_info_triptype VALUES (1, '步行', 1), (2, '公共交通', 2), (3, '私家车', 3);

-- Projects ("property"): area_id is the plate, location the region name

CREATE TABLE t_info_property (
 id INTEGER PRIMARY KEY, property_name TEXT, pinyin TEXT, lon REAL, lat REAL, area_id INTEGER,
 loopline_id INTEGER, brand_id INTEGER, status INTEGER, location TEXT, unit_price REAL,
 can_housing_fund INTEGER, discount TEXT, property_addr TEXT, property_addr_short TEXT,
 next_opening_time TEXT, next_trading_time TEXT, scale_mu INTEGER, delivery_standard TEXT,
 property_company TEXT, property_cost TEXT, periods_num TEXT, current_periods TEXT, format_plan TEXT,
 total_house INTEGER, plot_ratio REAL, green_ratio REAL, parking_ratio TEXT, elevator_house_ratio TEXT,
 sale_state TEXT, label_price TEXT, label_school TEXT, label_traffic TEXT, label_condition TEXT,
 intelligent_property TEXT);
INSERT INTO t_info_property VALUES
 (1, '东郊印象', 'd', 104.108, 30.672, 1, 2, 2, 1, '城东', 16500, 1, '98折', '成都市成华区建设北路二段18号', '建设北路二段',
  '2016-03-18 10:00:00', '2016-12-30 10:00:00', 86, '精装', '龙湖物业', '3.2元/㎡·月', '3期', '3期', '高层、洋房',
  1860, 3.5, 0.35, '1:1.2', '2梯4户', '在售',
  '#总价适中#', '#建设路小学#', '#地铁2号线#', '#地铁口#品牌开发商#', '#地铁沿线#商业配套#品牌开发商#准现房#'),
 (2, '东站时代', 'd', 104.142, 30.628, 2, 3, 3, 1, '城东', 11800, 1, '95折', '成都市成华区邛崃山路333号', '邛崃山路',
  '2018-09-01 10:00:00', '2031-06-30 10:00:00', 120, '清水', '保利物业', '2.5元/㎡·月', '2期', '1期', '高层',
  2400, 4.0, 0.30, '1:1', '3梯6户', '在售',
  '#单价低#送车位#', '#建设路小学#', '#地铁2号线#东客站#', '#低密度#', '#地铁沿线#低总价#大型社区#'),
 (3, '光华里', 'g', 103.995, 30.682, 3, 3, 1, 1, '城西', 13500, 1, '97折', '成都市青羊区光华大道一段1188号', '光华大道一段',
  '2016-06-01 10:00:00', '2017-06-30 10:00:00', 150, '精装', '万科物业', '3.0元/㎡·月', '4期', '4期', '高层、洋房、别墅',
  3200, 2.8, 0.40, '1:1.5', '2梯3户', '在售',
  '#品质大盘#', '#光华实验小学#', '#地铁4号线#', '#大型社区#品牌开发商#', '#大型社区#公园绿地#品牌开发商#名校学区#准现房#'),
 (4, '金沙水岸', 'j', 104.018, 30.688, 4, 2, 4, 1, '城西', 14200, 1, '99折', '成都市青羊区青羊大道99号', '青羊大道',
  '2019-03-01 10:00:00', '2031-12-31 10:00:00', 95, '清水', '华润万象生活', '2.8元/㎡·月', '2期', '1期', '洋房',
  980, 2.0, 0.45, '1:1.3', '1梯2户', '在售',
  '#改善首选#', '#光华实验小学#', '#地铁4号线#地铁2号线#', '#临河#', '#公园绿地#改善大户型#名校学区#'),
 (5, '大源国际', 'd', 104.058, 30.592, 5, 3, 5, 1, '城南', 17800, 1, '98折', '成都市高新区天府二街288号', '天府二街',
  '2019-05-20 10:00:00', '2031-09-30 10:00:00', 110, '精装', '中海物业', '4.5元/㎡·月', '2期', '2期', '高层',
  2100, 4.5, 0.30, '1:1.2', '3梯6户', '在售',
  '#总价适中#', '#天府外国语小学#', '#地铁1号线#', '#地铁口#', '#地铁沿线#商业配套#名校学区#'),
 (6, '金融城壹号', 'j', 104.072, 30.578, 6, 3, 6, 1, '城南', 23500, 0, '', '成都市高新区交子大道177号', '交子大道',
  '2015-10-01 10:00:00', '2016-10-30 10:00:00', 60, '精装', '招商物业', '6.8元/㎡·月', '1期', '1期', '高层',
  860, 5.0, 0.30, '1:1.5', '2梯2户', '在售',
  '#稀缺地段#', '#天府外国语小学#龙江路小学#', '#地铁1号线#', '#金融城#', '#商业配套#改善大户型#医疗配套#准现房#'),
 (7, '驷马桥新城', 's', 104.092, 30.702, 7, 2, 3, 1, '城北', 10500, 1, '96折', '成都市成华区驷马桥路56号', '驷马桥路',
  '2015-01-10 10:00:00', '2015-12-30 10:00:00', 70, '清水', '保利物业', '2.0元/㎡·月', '2期', '2期', '高层',
  1500, 3.8, 0.30, '1:0.8', '3梯8户', '在售',
  '#低总价#', '#北新小学#', '#地铁3号线#', '#现房#', '#地铁沿线#低总价#准现房#'),
 (8, '天回山居', 't', 104.112, 30.745, 8, 4, 2, 1, '城北', 8600, 1, '95折', '成都市金牛区天回镇金华路8号', '天回镇',
  '2019-08-01 10:00:00', '2031-03-31 10:00:00', 200, '清水', '龙湖物业', '2.2元/㎡·月', '3期', '1期', '洋房、别墅',
  1200, 1.5, 0.50, '1:1.5', '1梯2户', '在售',
  '#低单价#', '#北新小学#', '#地铁3号线#', '#低密度#山景#', '#公园绿地#低总价#大型社区#'),
 (9, '春熙公馆', 'c', 104.082, 30.655, 9, 1, 4, 1, '城中', 26800, 1, '', '成都市锦江区红星路三段16号', '红星路三段',
  '2015-04-01 10:00:00', '2016-06-30 10:00:00', 25, '精装', '华润万象生活', '7.5元/㎡·月', '1期', '1期', '公寓、高层',
  520, 6.0, 0.25, '1:1', '2梯4户', '在售',
  '#核心地段#', '#盐道街小学#七中育才#', '#地铁1号线#地铁2号线#', '#商圈#', '#地铁沿线#商业配套#名校学区#医疗配套#准现房#'),
 (10, '骡马市壹号', 'l', 104.066, 30.671, 10, 1, 5, 1, '城中', 24500, 1, '99折', '成都市青羊区西御街66号', '西御街',
  '2019-02-01 10:00:00', '2031-12-31 10:00:00', 40, '精装', '中海物业', '6.0元/㎡·月', '1期', '1期', '高层',
  680, 5.5, 0.28, '1:1.2', '2梯3户', '在售',
  '#城芯豪宅#', '#盐道街小学#石室中学#', '#地铁4号线#', '#商圈#', '#商业配套#改善大户型#名校学区#医疗配套#'),
 (11, '空港花园', 'k', 103.962, 30.576, 11, 4, 1, 1, '城南', 7800, 1, '9折', '成都市双流区航空港大道88号', '航空港大道',
  '2016-01-01 10:00:00', '2017-03-31 10:00:00', 180, '清水', '万科物业', '1.8元/㎡·月', '3期', '3期', '高层、洋房',
  2800, 2.5, 0.40, '1:1', '2梯4户', '在售',
  '#低总价#首付低#', '', '#机场线#', '#大型社区#', '#低总价#大型社区#公园绿地#准现房#'),
 (12, '建设路一号', 'j', 104.102, 30.679, 1, 2, 6, 1, '城东', 15800, 1, '97折', '成都市成华区建设路99号', '建设路',
  '2019-06-01 10:00:00', '2031-06-30 10:00:00', 45, '精装', '招商物业', '3.5元/㎡·月', '2期', '1期', '高层',
  900, 4.2, 0.30, '1:1', '2梯4户', '在售',
  '#总价适中#', '#建设路小学#', '#地铁2号线#', '#商圈#地铁口#', '#地铁沿线#商业配套#'),
 (13, '光华尚城', 'g', 104.005, 30.676, 3, 3, 3, 0, '城西', 12500, 1, '', '成都市青羊区光华北三路55号', '光华北三路',
  '2014-01-01 10:00:00', '2014-12-31 10:00:00', 80, '清水', '保利物业', '2.0元/㎡·月', '1期', '1期', '高层',
  1100, 3.0, 0.30, '1:1', '2梯6户', '售罄',
  '', '#光华实验小学#', '', '', '#低总价#');
-- wj_id: the project's code, which names its picture folder (e.g. property/WJ000298/1.JPG)
ALTER TABLE t_info_property ADD COLUMN wj_id TEXT;
UPDATE t_info_property SET wj_id = printf('WJ%06d', id);

CREATE TABLE t_property_subway (property_id INTEGER, subway_id INTEGER);
INSERT INTO t_property_subway VALUES (1, 2), (2, 2), (3, 4), (4, 4), (4, 2), (5, 1), (6, 1), (7, 3), (8, 3), (9, 1), (9, 2), (10, 4), (12, 2);

-- Unit models: total_price in yuan, room_type -> t_info_rooms
CREATE TABLE t_property_model (id INTEGER PRIMARY KEY, property_id INTEGER, room_type INTEGER, total_price INTEGER,
 room_area REAL, room_desc TEXT, room_num TEXT, orientations TEXT, room_location TEXT, surplus_num INTEGER,
 elevator_house_ratio TEXT, delivery_standard TEXT);
INSERT INTO t_property_model VALUES
 (101, 1, 2, 1287000, 78, 'A户型', '2室2厅1卫', '南', '1栋', 12, '2梯4户', '精装'),
 (102, 1, 3, 1617000, 98, 'B户型', '3室2厅2卫', '南北', '2栋', 8, '2梯4户', '精装'),
 (103, 1, 4, 2112000, 128, 'C户型', '4室2厅2卫', '南北', '5栋', 3, '2梯2户', '精装'),
 (104, 2, 2, 885000, 75, 'A户型', '2室2厅1卫', '东南', '3栋', 20, '3梯6户', '清水'),
 (105, 2, 3, 1121000, 95, 'B户型', '3室2厅1卫', '南', '6栋', 15, '3梯6户', '清水'),
 (106, 3, 1, 648000, 48, 'A户型', '1室1厅1卫', '东', '8栋', 6, '2梯3户', '精装'),
 (107, 3, 3, 1377000, 102, 'B户型', '3室2厅2卫', '南北', '2栋', 9, '2梯3户', '精装'),
 (108, 4, 3, 1562000, 110, 'A户型', '3室2厅2卫', '南', '1栋', 5, '1梯2户', '清水'),
 (109, 4, 4, 2030600, 143, 'B户型', '4室2厅2卫', '南北', '3栋', 4, '1梯2户', '清水'),
 (110, 5, 2, 1459600, 82, 'A户型', '2室2厅1卫', '南', '4栋', 18, '3梯6户', '精装'),
 (111, 5, 3, 2100400, 118, 'B户型', '3室2厅2卫', '南', '7栋', 10, '3梯6户', '精装'),
 (112, 6, 3, 3008000, 128, 'A户型', '3室2厅2卫', '南', '1栋', 6, '2梯2户', '精装'),
 (113, 6, 4, 4230000, 180, 'B户型', '4室2厅3卫', '南北', '1栋', 2, '2梯2户', '精装'),
 (114, 7, 1, 472500, 45, 'A户型', '1室1厅1卫', '北', '5栋', 3, '3梯8户', '清水'),
 (115, 7, 2, 735000, 70, 'B户型', '2室1厅1卫', '南', '5栋', 7, '3梯8户', '清水'),
 (116, 7, 3, 934500, 89, 'C户型', '3室2厅1卫', '南', '6栋', 4, '3梯8户', '清水'),
 (117, 8, 2, 688000, 80, 'A户型', '2室2厅1卫', '南', '2栋', 25, '1梯2户', '清水'),
 (118, 8, 3, 903000, 105, 'B户型', '3室2厅2卫', '南北', '9栋', 14, '1梯2户', '清水'),
 (119, 9, 1, 1474000, 55, 'A户型', '1室1厅1卫', '东', '1栋', 11, '2梯4户', '精装'),
 (120, 9, 2, 2358400, 88, 'B户型', '2室2厅1卫', '南', '1栋', 6, '2梯4户', '精装'),
 (121, 10, 3, 3307500, 135, 'A户型', '3室2厅2卫', '南', '2栋', 8, '2梯3户', '精装'),
 (122, 10, 4, 3920000, 160, 'B户型', '4室2厅3卫', '南北', '2栋', 5, '2梯3户', '精装'),
 (123, 11, 2, 561600, 72, 'A户型', '2室2厅1卫', '南', '12栋', 30, '2梯4户', '清水'),
 (124, 11, 3, 717600, 92, 'B户型', '3室2厅1卫', '南北', '15栋', 22, '2梯4户', '清水'),
 (125, 12, 2, 1343000, 85, 'A户型', '2室2厅1卫', '南', '1栋', 16, '2梯4户', '精装'),
 (126, 12, 3, 1706400, 108, 'B户型', '3室2厅2卫', '南北', '2栋', 12, '2梯4户', '精装'),
 (127, 13, 3, 1250000, 100, 'A户型', '3室2厅1卫', '南', '3栋', 0, '2梯6户', '清水');

-- Labels: type 1 facilities around a project (by category), 2 internal features, 3 unit features

CREATE TABLE t_info_label_type (id INTEGER PRIMARY KEY, label_type_name TEXT, ptype INTEGER);
INSERT INTO t_info_label_type VALUES (1, '配套设施', 1), (2, '内部特色', 1), (3, '户型特色', 2);

CREATE TABLE t_info_label (id INTEGER PRIMARY KEY, label_name TEXT, label_type_id INTEGER, label_category TEXT, weight INTEGER);
INSERT INTO t_info_label VALUES
 (1, '地铁1号线', 1, '地铁线路', 1), (2, '地铁2号线', 1, '地铁线路', 2), (3, '多条地铁', 1, '地铁线路', 3),
 (4, '公交枢纽站', 1, '公交便利', 4), (5, '伊藤洋华堂', 1, '一站式购物中心', 5), (6, '万象城', 1, '一站式购物中心', 6),
 (7, '春熙路商圈', 1, '成熟商圈', 7), (8, '建设路商圈', 1, '成熟商圈', 8), (9, '七中育才', 1, '名中学', 9),
 (10, '石室中学', 1, '名中学', 10), (11, '社区中学', 1, '普通中学', 11), (12, '盐道街小学', 1, '名小学', 12),
 (13, '龙江路小学', 1, '名小学', 13), (14, '社区小学', 1, '普通小学', 14), (15, '机关三幼', 1, '名幼儿园', 15),
 (16, '社区幼儿园', 1, '普通幼儿园', 16), (17, '华西医院', 1, '三甲医院', 17), (18, '省人民医院', 1, '三甲医院', 18),
 (19, '社区卫生服务中心', 1, '社区门诊', 19), (20, '浣花溪公园', 1, '城市级公园', 20), (21, '东湖公园', 1, '城市级公园', 21),
 (22, '沙河', 1, '稀缺山水', 22), (23, '人车分流', 2, NULL, 23), (24, '恒温泳池', 2, NULL, 24),
 (25, '架空层', 2, NULL, 25), (26, '南北通透', 3, NULL, 26), (27, '双卫', 3, NULL, 27), (28, '入户花园', 3, NULL, 28);

CREATE TABLE t_property_label (property_id INTEGER, label_id INTEGER);
INSERT INTO t_property_label VALUES
 (1, 2), (1, 8), (1, 14), (1, 16), (1, 19), (1, 22), (1, 23),
 (2, 2), (2, 4), (2, 14), (2, 19), (2, 25),
 (3, 4), (3, 5), (3, 14), (3, 15), (3, 20), (3, 23), (3, 24),
 (4, 3), (4, 11), (4, 20), (4, 23), (4, 25),
 (5, 1), (5, 5), (5, 14), (5, 16), (5, 19), (5, 24),
 (6, 1), (6, 6), (6, 13), (6, 18), (6, 21), (6, 24),
 (7, 4), (7, 8), (7, 11), (7, 19), (7, 22),
 (8, 4), (8, 14), (8, 16), (8, 22), (8, 25),
 (9, 1), (9, 2), (9, 3), (9, 6), (9, 7), (9, 9), (9, 12), (9, 15), (9, 17),
 (10, 7), (10, 10), (10, 12), (10, 17), (10, 23),
 (11, 4), (11, 14), (11, 16), (11, 19), (11, 23),
 (12, 2), (12, 8), (12, 14), (12, 19), (12, 25);

CREATE TABLE t_property_model_label (property_model_id INTEGER, label_id INTEGER);
INSERT INTO t_property_model_label VALUES
 (102, 26), (102, 27), (103, 26), (103, 27), (107, 26), (108, 28), (109, 26), (109, 28), (111, 27),
 (112, 27), (113, 26), (113, 28), (118, 26), (121, 27), (122, 26), (122, 28), (124, 26), (126, 26), (126, 27);

-- Pictures: relative urls; source_type NULL for plain pictures, '1'..'9' for a special
-- project's indicators (traffic, commerce, education, park, hospital, product, show, price, defects)

CREATE TABLE t_file_info (id INTEGER PRIMARY KEY, source_id INTEGER, source_type TEXT, url TEXT);
INSERT INTO t_file_info (source_id, url) SELECT id, '/upload/property/' || id || '/1.jpg' FROM t_info_property;
INSERT INTO t_file_info (source_id, url) SELECT id, '/upload/property/' || id || '/2.jpg' FROM t_info_property;
INSERT INTO t_file_info (source_id, url) SELECT id, '/upload/model/' || id || '.jpg' FROM t_property_model;
INSERT INTO t_file_info (source_id, source_type, url) VALUES
 (401, '1', '/upload/special/401/1.jpg'), (401, '2', '/upload/special/401/2.jpg'), (401, '9', '/upload/special/401/9.jpg'),
 (402, '4', '/upload/special/402/4.jpg'), (402, '6', '/upload/special/402/6.jpg'),
 (403, '1', '/upload/special/403/1.jpg'), (404, '3', '/upload/special/404/3.jpg'), (404, '8', '/upload/special/404/8.jpg');

-- Schools: nature 3 private, 4 public; direction_type 1 east, 2 west, 3 south, 4 north, 5 centre

CREATE TABLE t_info_county (id INTEGER PRIMARY KEY, county_name TEXT, lon REAL, lat REAL, weight INTEGER);
INSERT INTO t_info_county VALUES
 (1, '锦江区', 104.083, 30.656, 1), (2, '青羊区', 104.061, 30.674, 2), (3, '金牛区', 104.052, 30.691, 3),
 (4, '武侯区', 104.043, 30.642, 4), (5, '成华区', 104.101, 30.660, 5), (6, '高新区', 104.064, 30.586, 6);

CREATE TABLE t_info_position (id INTEGER PRIMARY KEY, name TEXT, lat REAL, lon REAL, weight INTEGER);
INSERT INTO t_info_position VALUES
 (1, '城东', 30.660, 104.120, 1), (2, '城西', 30.680, 104.010, 2), (3, '城南', 30.590, 104.060, 3),
 (4, '城北', 30.720, 104.090, 4), (5, '城中', 30.660, 104.070, 5);

CREATE TABLE t_info_school_level (id INTEGER PRIMARY KEY, name TEXT, weight INTEGER);
INSERT INTO t_info_school_level VALUES (1, '省级示范', 1), (2, '市级示范', 2), (3, '区级', 3);

CREATE TABLE t_info_schoolnature (id INTEGER PRIMARY KEY, name TEXT, weight INTEGER);
INSERT INTO t_info_schoolnature VALUES (4, '公办', 1), (3, '民办', 2);

CREATE TABLE t_info_price_school (id INTEGER PRIMARY KEY, name TEXT, min INTEGER, max INTEGER, weight INTEGER);
INSERT INTO t_info_price_school VALUES (1, '免费', 0, 0, 1), (2, '2万以下', 1, 20000, 2), (3, '2万以上', 20001, 999999, 3);

CREATE TABLE t_info_primaryschool (id INTEGER PRIMARY KEY, county_id INTEGER, school_name TEXT, school_name_short TEXT,
 school_addr TEXT, phone TEXT, planning_aire TEXT, zdlp TEXT, nature INTEGER, `level` INTEGER, enter_price INTEGER,
 enter_price_desc TEXT, teacher_power TEXT, school_special TEXT, class_setting TEXT, direction_type INTEGER, lat REAL, lon REAL);
INSERT INTO t_info_primaryschool VALUES
 (201, 1, '成都市盐道街小学', '盐道街小学', '锦江区盐道街15号', '028-86660001', '红星路以东、东大街以北', '七中育才', 4, 1, 0, '0',
  '特级教师6名', '科技教育', '每年级8个班', 5, 30.658, 104.085),
 (202, 4, '成都市龙江路小学', '龙江路小学', '武侯区龙江路9号', '028-85550002', '人民南路以西、一环路以北', '石室中学', 4, 1, 0, '0',
  '特级教师5名', '艺术教育', '每年级6个班', 3, 30.640, 104.060),
 (203, 5, '成都市建设路小学', '建设路小学', '成华区建设路22号', '028-84440003', '建设路沿线', '东辰外国语学校', 4, 2, 0, '0',
  '高级教师40名', '体育特色', '每年级6个班', 1, 30.674, 104.106),
 (204, 2, '成都市光华实验小学', '光华实验小学', '青羊区光华大道一段66号', '028-87770004', '光华大道两侧', '石室中学', 4, 2, 0, '0',
  '高级教师35名', '双语教学', '每年级5个班', 2, 30.680, 104.000),
 (205, 6, '成都天府外国语小学', '天府外国语小学', '高新区天府三街200号', '028-85180005', '不划片', '东辰外国语学校', 3, 2, 36000, '36000',
  '外籍教师12名', '外语特色', '每年级4个班', 3, 30.588, 104.062),
 (206, 3, '成都市北新小学', '北新小学', '金牛区北新街8号', '028-83330006', '驷马桥以北', '金牛实验中学', 4, 3, 0, '0',
  '高级教师20名', '书法特色', '每年级4个班', 4, 30.705, 104.093);

CREATE TABLE t_info_middleschool (id INTEGER PRIMARY KEY, school_name TEXT, school_name_short TEXT, school_addr TEXT, phone TEXT,
 nature INTEGER, rise_way TEXT, teacher_power TEXT, school_special TEXT, class_setting TEXT, enter_price_desc TEXT,
 direction_type INTEGER, lat REAL, lon REAL);
INSERT INTO t_info_middleschool VALUES
 (301, '成都七中育才学校', '七中育才', '锦江区东大街20号', '028-86661001', 4, '对口直升', '特级教师10名', '数学竞赛', '每年级16个班', '0', 5, 30.650, 104.075),
 (302, '成都石室中学', '石室中学', '青羊区文庙前街93号', '028-86662002', 4, '划片入学', '特级教师12名', '人文教育', '每年级14个班', '0', 5, 30.660, 104.070),
 (303, '成都东辰外国语学校', '东辰外国语学校', '成华区东客站东广场1号', '028-84443003', 3, '自主招生', '高级教师50名', '外语特色', '每年级10个班', '30000', 1, 30.630, 104.140),
 (304, '成都市金牛实验中学', '金牛实验中学', '金牛区沙湾路10号', '028-83334004', 4, '划片入学', '高级教师30名', '理科特色', '每年级8个班', '0', 4, 30.710, 104.090);

INSERT INTO t_file_info (source_id, url) SELECT id, '/upload/school/' || id || '.jpg' FROM t_info_primaryschool
 UNION ALL SELECT id, '/upload/school/' || id || '.jpg' FROM t_info_middleschool;

-- distance in metres from the project
CREATE TABLE t_property_primaryschool (id INTEGER PRIMARY KEY, property_id INTEGER, primaryschool_id INTEGER, distance INTEGER);
INSERT INTO t_property_primaryschool (property_id, primaryschool_id, distance) VALUES
 (1, 203, 600), (12, 203, 400), (2, 203, 1800), (3, 204, 500), (4, 204, 1500), (13, 204, 700),
 (5, 205, 800), (6, 205, 1200), (6, 202, 2500), (7, 206, 300), (8, 206, 2800), (9, 201, 350), (10, 201, 1100);

CREATE TABLE t_property_middleschool (id INTEGER PRIMARY KEY, property_id INTEGER, middleschool_id INTEGER, distance INTEGER);
INSERT INTO t_property_middleschool (property_id, middleschool_id, distance) VALUES
 (9, 301, 900), (10, 301, 1600), (10, 302, 700), (1, 303, 2500), (2, 303, 500), (12, 303, 2300), (7, 304, 800), (8, 304, 3000);

-- Super-value projects: position 东/南/西/北

CREATE TABLE t_special_property (id INTEGER PRIMARY KEY, property_id INTEGER, property_name TEXT, recommendl_desc TEXT,
 position TEXT, sort INTEGER, detail_property TEXT, detail_location TEXT, detail_brand TEXT, detail_model TEXT,
 nearby_traffic TEXT, nearby_mating_biz TEXT, nearby_mating_edu TEXT, nearby_mating_park TEXT, nearby_mating_hospital TEXT,
 nearby_product TEXT, nearby_show TEXT, nearby_contrast TEXT, nearby_harmful TEXT);
INSERT INTO t_special_property VALUES
 (401, 2, '东站时代', '东客站旁的地铁盘，单价低于周边', '东', 1, '约2400户的大型社区', '东客站商务区', '保利品牌', '75-95㎡两房三房',
  '地铁2号线东客站步行5分钟', '东客站商业综合体', '建设路小学', NULL, NULL, NULL, NULL, NULL, '紧邻铁路，有噪音'),
 (402, 8, '天回山居', '北边的低密度山景洋房', '北', 2, '容积率1.5的洋房社区', '天回山脚', '龙湖品牌', '80-105㎡洋房',
  NULL, NULL, NULL, '凤凰山公园', NULL, '全洋房产品，一梯两户', NULL, NULL, NULL),
 (403, 11, '空港花园', '首付低的刚需盘', '南', 3, '约2800户的大型社区', '航空港片区', '万科品牌', '72-92㎡两房三房',
  '地铁10号线机场线', NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL),
 (404, 3, '光华里', '光华板块的名校大盘', '西', 4, '约3200户的大盘', '光华大道', '万科品牌', '48-102㎡',
  NULL, NULL, '光华实验小学', NULL, NULL, NULL, NULL, '同板块单价低约一成', NULL);

-- Price history (type 1 average price of the project)

CREATE TABLE t_price_trend (property_id INTEGER, type TEXT, date TEXT, price INTEGER, description TEXT);
INSERT INTO t_price_trend VALUES
 (1, '均价', '2016-01-01 10:00:00', 15000, NULL), (1, '均价', '2016-04-01 10:00:00', 15600, NULL),
 (1, '均价', '2016-07-01 10:00:00', 16500, '二期开盘'), (5, '均价', '2016-01-01 10:00:00', 16800, NULL),
 (5, '均价', '2016-07-01 10:00:00', 17800, NULL);

-- Market index: area_type 1 downtown, 2 countryside; hot_type 1 trade price, 2 trend, 3 sales;
-- project_type 1 sales, 2 brands, 3 popularity

CREATE TABLE exponent_info_exponential_summary (area_type INTEGER, month INTEGER, avg_price INTEGER, price_percent TEXT,
 up_down_price INTEGER, sell_num INTEGER, up_down_sell INTEGER, sell_percent TEXT);
INSERT INTO exponent_info_exponential_summary VALUES (1, 6, 11388, '2.3%', 1, 9832, 0, '5.1%'), (2, 6, 8120, '1.1%', 1, 6120, 1, '3.4%');

CREATE TABLE exponent_info_exponential_data (id INTEGER PRIMARY KEY, area_type INTEGER, month TEXT, trade_price INTEGER);
INSERT INTO exponent_info_exponential_data (area_type, month, trade_price) VALUES
 (1, '2016/1', 10816), (1, '2016/2', 10888), (1, '2016/3', 11024), (1, '2016/4', 11120), (1, '2016/5', 11132), (1, '2016/6', 11388),
 (2, '2016/1', 7810), (2, '2016/2', 7850), (2, '2016/3', 7920), (2, '2016/4', 8010), (2, '2016/5', 8032), (2, '2016/6', 8120);

CREATE TABLE exponent_info_area_hot (hot_type INTEGER, month INTEGER, img_url TEXT);
INSERT INTO exponent_info_area_hot VALUES (1, 6, '/upload/exponent/hot_price.png'), (2, 6, '/upload/exponent/hot_trend.png'), (3, 6, '/upload/exponent/hot_sales.png');

CREATE TABLE exponent_info_topten (project_type INTEGER, sort INTEGER, project_name TEXT, statistics_num INTEGER);
INSERT INTO exponent_info_topten VALUES
 (1, 1, '空港花园', 412), (1, 2, '东站时代', 356), (1, 3, '光华里', 298), (1, 4, '驷马桥新城', 240), (1, 5, '大源国际', 215),
 (2, 1, '万科', 1280), (2, 2, '龙湖', 1032), (2, 3, '保利', 987), (2, 4, '中海', 640), (2, 5, '华润', 520),
 (3, 1, '春熙公馆', 15320), (3, 2, '金融城壹号', 12870), (3, 3, '东郊印象', 9650), (3, 4, '骡马市壹号', 8830), (3, 5, '天回山居', 7420);

CREATE TABLE exponent_info_forecast (id INTEGER PRIMARY KEY, acreage TEXT, opening_date TEXT, project_plate TEXT, project_name TEXT,
 year INTEGER, month INTEGER);
INSERT INTO exponent_info_forecast (acreage, opening_date, project_plate, project_name, year, month) VALUES
 ('82-118㎡', '7月8日', '大源', '大源国际二期', 2016, 7), ('75-95㎡', '7月16日', '东客站', '东站时代三期', 2016, 7),
 ('85-108㎡', '7月23日', '建设路', '建设路一号二期', 2016, 7);

-- Mortgage rates (fractions): loan_type 1 housing fund, 2 commercial; one row per year 1..30

CREATE TABLE sys_info_calculator (loan_type INTEGER, year_size INTEGER, rate REAL);
WITH RECURSIVE years(n) AS (SELECT 1 UNION ALL SELECT n + 1 FROM years WHERE n < 30)
INSERT INTO sys_info_calculator
 SELECT 1, n, CASE WHEN n <= 5 THEN 0.0275 ELSE 0.0325 END FROM years
 UNION ALL
 SELECT 2, n, CASE WHEN n = 1 THEN 0.0435 WHEN n <= 5 THEN 0.0475 ELSE 0.049 END FROM years;

-- Smart-choice questionnaire: 8 questions (qa_order); relation_query is the region name for the
-- region question, a t_info_rooms id for the unit question and t_info_price ids for the price question

CREATE TABLE intelligent_info_qa (question TEXT, is_checkbox INTEGER, "column" INTEGER, answer TEXT, relation_query TEXT,
 qa_order INTEGER, answer_order INTEGER);
INSERT INTO intelligent_info_qa VALUES
 ('您第几次买房', 0, 3, '首次购房', NULL, 1, 1), ('您第几次买房', 0, 3, '二次购房', NULL, 1, 2), ('您第几次买房', 0, 3, '多次购房', NULL, 1, 3),
 ('您的年龄', 0, 2, '25岁以下', NULL, 2, 1), ('您的年龄', 0, 2, '25-35岁', NULL, 2, 2), ('您的年龄', 0, 2, '35-45岁', NULL, 2, 3),
 ('您的年龄', 0, 2, '45岁以上', NULL, 2, 4),
 ('您考虑入住的家庭结构', 0, 2, '单身', NULL, 3, 1), ('您考虑入住的家庭结构', 0, 2, '二人世界', NULL, 3, 2),
 ('您考虑入住的家庭结构', 0, 2, '三口之家', NULL, 3, 3), ('您考虑入住的家庭结构', 0, 2, '三代同堂', NULL, 3, 4),
 ('您的工作', 0, 2, '企业职员', NULL, 4, 1), ('您的工作', 0, 2, '公务员', NULL, 4, 2), ('您的工作', 0, 2, '自由职业', NULL, 4, 3),
 ('您的工作', 0, 2, '企业主', NULL, 4, 4),
 ('您喜欢哪个区域（多选）', 1, 3, '城东', '城东', 5, 1), ('您喜欢哪个区域（多选）', 1, 3, '城西', '城西', 5, 2),
 ('您喜欢哪个区域（多选）', 1, 3, '城南', '城南', 5, 3), ('您喜欢哪个区域（多选）', 1, 3, '城北', '城北', 5, 4),
 ('您喜欢哪个区域（多选）', 1, 3, '城中', '城中', 5, 5), ('您喜欢哪个区域（多选）', 1, 3, '不限', NULL, 5, 6),
 ('您打算购买（多选）', 1, 3, '一室', '1', 6, 1), ('您打算购买（多选）', 1, 3, '二室', '2', 6, 2), ('您打算购买（多选）', 1, 3, '三室', '3', 6, 3),
 ('您打算购买（多选）', 1, 3, '四室及以上', '4', 6, 4), ('您打算购买（多选）', 1, 3, '不限', NULL, 6, 5),
 ('您可以接受的房屋总价（多选）', 1, 2, '80万以下', '1', 7, 1), ('您可以接受的房屋总价（多选）', 1, 2, '80-120万', '2', 7, 2),
 ('您可以接受的房屋总价（多选）', 1, 2, '120-200万', '3', 7, 3), ('您可以接受的房屋总价（多选）', 1, 2, '200万以上', '4', 7, 4),
 ('您可以接受的房屋总价（多选）', 1, 2, '不限', '1,2,3,4', 7, 5),
 ('以下哪些词能够描述您的购房行为（多选）', 1, 3, '看重地段', NULL, 8, 1), ('以下哪些词能够描述您的购房行为（多选）', 1, 3, '看重品牌', NULL, 8, 2),
 ('以下哪些词能够描述您的购房行为（多选）', 1, 3, '看重配套', NULL, 8, 3), ('以下哪些词能够描述您的购房行为（多选）', 1, 3, '看重价格', NULL, 8, 4),
 ('以下哪些词能够描述您的购房行为（多选）', 1, 3, '看重户型', NULL, 8, 5);

-- Concerns offered for a family structure, whatever the purchase count and the job; the label
-- names are those of t_info_property.intelligent_property, and 准现房 (ready soon) is matched by date
CREATE TABLE intelligent_inter_label (label_name TEXT, family_structure TEXT, purchase_frequency TEXT, job TEXT, label_order INTEGER);
WITH concerns(label_name, family_structure, label_order) AS (VALUES
 ('地铁沿线', '单身', 1), ('商业配套', '单身', 2), ('低总价', '单身', 3), ('准现房', '单身', 4),
 ('地铁沿线', '二人世界', 1), ('商业配套', '二人世界', 2), ('公园绿地', '二人世界', 3), ('品牌开发商', '二人世界', 4),
 ('名校学区', '三口之家', 1), ('大型社区', '三口之家', 2), ('公园绿地', '三口之家', 3), ('医疗配套', '三口之家', 4), ('准现房', '三口之家', 5),
 ('医疗配套', '三代同堂', 1), ('公园绿地', '三代同堂', 2), ('改善大户型', '三代同堂', 3), ('大型社区', '三代同堂', 4))
INSERT INTO intelligent_inter_label
 SELECT c.label_name, c.family_structure, t.answer, j.answer, c.label_order
 FROM concerns c, intelligent_info_qa t, intelligent_info_qa j WHERE t.qa_order = 1 AND j.qa_order = 4;
