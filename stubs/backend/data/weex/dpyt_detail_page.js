// { "framework": "Vue" }
new Vue({ el: "#root", render: function (h) { return h("text", "dpyt_detail_page") } })
