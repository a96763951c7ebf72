/*
 * Holds a static configuration text for the game list as one top-level string, built by joining
 * string literals into a JSON-style object. It describes client codes, discount and rate ranges,
 * game type codes, a genre list and a registration address. Game type codes "1" to "4" in
 * game_type_arr are the same codes SubAllGameFragment assigns from its radio buttons. Its default
 * discount bounds of 0 to 10 and rate bounds of 0 to 100 cover the outer edges of discount_between
 * and rate_between.
 */
package com.quavizo.lehihi.union.ui.fragment.game

/**
 * Keys in client_arr and game_type_arr are numeric strings, except gh_forbid, which is a word key.
 * Adjacent discount_between ranges share endpoints (0–5 then 5–8), so a reader's comparison
 * operators decide which range a boundary value like 5 belongs to. Adjacent rate_between ranges do
 * not share endpoints (0–20 then 21–40). genre_list index_id values run 1 to 21, then 48, 49, 22
 * and 52, so the list is not sorted by id and ids are not contiguous.
 */
val gameTypeJson = "{" +
        "        \"client_arr\": {" +
        "            \"1\": \"Android\"," +
        "            \"2\": \"IOS\"," +
        "            \"3\": \"Android/IOS\"," +
        "            \"4\": \"H5端\"," +
        "            \"5\": \"单机\"" +
        "        }," +
        "        \"discount_between\": [" +
        "            {" +
        "                \"max\": 5," +
        "                \"min\": 0" +
        "            }," +
        "            {" +
        "                \"max\": 8," +
        "                \"min\": 5" +
        "            }," +
        "            {" +
        "                \"max\": 9," +
        "                \"min\": 8" +
        "            }," +
        "            {" +
        "                \"max\": 10," +
        "                \"min\": 9" +
        "            }" +
        "        ]," +
        "        \"game_type_arr\": {" +
        "            \"1\": \"BTGame\"," +
        "            \"2\": \"折扣手游\"," +
        "            \"3\": \"h5游戏\"," +
        "            \"4\": \"单机游戏\"," +
        "            \"gh_forbid\": \"禁止推广\"" +
        "        }," +
        "        \"genre_list\": [" +
        "            {" +
        "                \"genre_name\": \"角色\"," +
        "                \"index_id\": 1" +
        "            }," +
        "            {" +
        "                \"genre_name\": \"策略\"," +
        "                \"index_id\": 2" +
        "            }," +
        "            {" +
        "                \"genre_name\": \"休闲\"," +
        "                \"index_id\": 3" +
        "            }," +
        "            {" +
        "                \"genre_name\": \"卡牌\"," +
        "                \"index_id\": 4" +
        "            }," +
        "            {" +
        "                \"genre_name\": \"射击\"," +
        "                \"index_id\": 5" +
        "            }," +
        "            {" +
        "                \"genre_name\": \"体育\"," +
        "                \"index_id\": 6" +
        "            }," +
        "            {" +
        "                \"genre_name\": \"动作\"," +
        "                \"index_id\": 7" +
        "            }," +
        "            {" +
        "                \"genre_name\": \"棋牌\"," +
        "                \"index_id\": 8" +
        "            }," +
        "            {" +
        "                \"genre_name\": \"传奇\"," +
        "                \"index_id\": 9" +
        "            }," +
        "            {" +
        "                \"genre_name\": \"挂机\"," +
        "                \"index_id\": 10" +
        "            }," +
        "            {" +
        "                \"genre_name\": \"武侠\"," +
        "                \"index_id\": 11" +
        "            }," +
        "            {" +
        "                \"genre_name\": \"仙侠\"," +
        "                \"index_id\": 12" +
        "            }," +
        "            {" +
        "                \"genre_name\": \"三国\"," +
        "                \"index_id\": 13" +
        "            }," +
        "            {" +
        "                \"genre_name\": \"魔幻\"," +
        "                \"index_id\": 14" +
        "            }," +
        "            {" +
        "                \"genre_name\": \"动漫\"," +
        "                \"index_id\": 15" +
        "            }," +
        "            {" +
        "                \"genre_name\": \"冒险\"," +
        "                \"index_id\": 16" +
        "            }," +
        "            {" +
        "                \"genre_name\": \"回合\"," +
        "                \"index_id\": 17" +
        "            }," +
        "            {" +
        "                \"genre_name\": \"Q版\"," +
        "                \"index_id\": 18" +
        "            }," +
        "            {" +
        "                \"genre_name\": \"军事\"," +
        "                \"index_id\": 19" +
        "            }," +
        "            {" +
        "                \"genre_name\": \"塔防\"," +
        "                \"index_id\": 20" +
        "            }," +
        "            {" +
        "                \"genre_name\": \"养成\"," +
        "                \"index_id\": 21" +
        "            }," +
        "            {" +
        "                \"genre_name\": \"必玩\"," +
        "                \"index_id\": 48" +
        "            }," +
        "            {" +
        "                \"genre_name\": \"格斗\"," +
        "                \"index_id\": 49" +
        "            }," +
        "            {" +
        "                \"genre_name\": \"专服\"," +
        "                \"index_id\": 22" +
        "            }," +
        "            {" +
        "                \"genre_name\": \"放置\"," +
        "                \"index_id\": 52" +
        "            }" +
        "        ]," +
        "        \"rate_between\": [" +
        "            {" +
        "                \"max\": 20," +
        "                \"min\": 0" +
        "            }," +
        "            {" +
        "                \"max\": 40," +
        "                \"min\": 21" +
        "            }," +
        "            {" +
        "                \"max\": 100," +
        "                \"min\": 41" +
        "            }" +
        "        ]," +
        "        \"reg_url\": \"http://m.games.example/index.php/index/register?tgid=1000000\"" +
        "    },"
