// { "framework": "Vue" }
new Vue({ el: "#root", render: function (h) { return h("text", "zx_hzkd_page") } })
