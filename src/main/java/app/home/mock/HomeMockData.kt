/*
 * Holds a fixed home feed response as one JSON string, shaped as a top-level code, message, tips
 * and a result object with a paging cursor, a hasMore flag and a data array of sections. Each
 * section names its layout in type (homeTopArr, homeCrossArr, infoflow), gives a display label in
 * typeName and says whether to show that label in showTypeName. Each section also lists items made
 * of imgUrl, publishTime, schemeUri and title.
 */
package app.home.mock

// Sample home feed response.
object HomeMockData {
    /**
     * The string is raw and triple-quoted, so the quotes and line breaks inside it need no
     * escaping, and it is const, so it is inlined wherever it is read. A dollar sign followed by a
     * name would become a string template and stop the value from being a compile-time constant.
     * The two icon sections carry 2 and 6 items with publishTime 0. The two infoflow items also
     * carry id and source and have nonzero publishTime, and that section alone adds an iconImgUrl
     * field. The schemeUri values mix route paths, such as those under /miniapp/wx (matching
     * NavRoutes.NavRoutePaths.miniappWxPath), with full http and https addresses, so any consumer
     * that routes them must accept both forms.
     */
    const val homeJson = """{
    "code": "00000",
    "message": "成功",
    "result": {
        "cursor": 2,
        "data": [
            {
                "data": [
                    {
                        "imgUrl": "https://pic.example/i/ori/12eva1OfxNm.png",
                        "publishTime": 0,
                        "schemeUri": "/app/main?tab_name=qrcode",
                        "title": "扫码出行"
                    },
                    {
                        "imgUrl": "https://pic.example/i/ori/12evgiPMR9e.png",
                        "publishTime": 0,
                        "schemeUri": "/cloud_card/main",
                        "title": "公交云卡"
                    }
                ],
                "showTypeName": false,
                "typeName": "首页顶部区ICON",
                "type": "homeTopArr"
            },
            {
                "data": [
                    {
                        "imgUrl": "https://pic.example/i/ori/12gIyRcCgX6.png",
                        "publishTime": 0,
                        "schemeUri": "/miniapp/wx/gh_xxxxxxxxxxxx/page/home/index/index?tab=0 ",
                        "title": "火车票"
                    },
                    {
                        "imgUrl": "https://pic.example/i/ori/12gICV34zVS.png",
                        "publishTime": 0,
                        "schemeUri": "/miniapp/wx/gh_xxxxxxxxxxxx/page/home/index/index?tab=1 ",
                        "title": "机票"
                    },
                    {
                        "imgUrl": "https://pic.example/i/ori/12etZ97OIQU.png",
                        "publishTime": 0,
                        "schemeUri": "/miniapp/wx/gh_xxxxxxxxxxxx/page/hotel/pages/inlandnew/vitalviews/newlist/index?ref=wxqbh10&isMaintain=true&ch=wxbu_bybus",
                        "title": "酒店"
                    },
                    {
                        "imgUrl": "https://pic.example/i/ori/12eu8f3FmzC.png",
                        "publishTime": 0,
                        "schemeUri": "/miniapp/wx/gh_xxxxxxxxxxxx/page/usecar/index/index?btype=specialCarIndex&stype=CAR_NOW&refid=1019725686&wxrefid=1019725686 ",
                        "title": "打车"
                    },
                    {
                        "imgUrl": "https://pic.example/i/ori/12gIPZktmKc.png",
                        "publishTime": 0,
                        "schemeUri": "https://web.chelaile.net.cn/wwd/index?src=ceshi_dazhou",
                        "title": "线路查询"
                    },
                    {
                        "imgUrl": "https://pic.example/i/ori/12euCkon0hq.png",
                        "publishTime": 0,
                        "schemeUri": "https://site.example/app/index.php?i=5&c=site&a=site&do=list&cid=3",
                        "title": "线路调整"
                    }
                ],
                "showTypeName": false,
                "typeName": "首页交叉区ICON",
                "type": "homeCrossArr"
            },
            {
                "data": [
                    {
                        "imgUrl": "http://pic.example/i/ori/ed500-12i1CNT0YrS.png",
                        "publishTime": 1627539535000,
                        "schemeUri": "https://www.sohu.com/a/463041980_120146415?spm=smpc.author.fd-d.38.16273739955129JVjC3m",
                        "id": 2,
                        "source": "达州新闻",
                        "title": "【公交温暖故事】为一个男孩而设的公交站网址"
                    },
                    {
                        "imgUrl": "http://pic.example/i/ori/ed500-12i1yxUUPYc.png",
                        "publishTime": 1627539474000,
                        "schemeUri": "https://www.sohu.com/a/467039888_120146415?spm=smpc.author.fd-d.28.16273739955129JVjC3m",
                        "id": 1,
                        "source": "达州新闻",
                        "title": "【公交小故事】坐公交从上海飙到北京，在最有“人味”的地方克服物化"
                    }
                ],
                "showTypeName": true,
                "typeName": "热点信息",
                "type": "infoflow",
                "iconImgUrl": ""
            }
        ],
        "hasMore": false
    },
    "tips": ""
}"""
}
