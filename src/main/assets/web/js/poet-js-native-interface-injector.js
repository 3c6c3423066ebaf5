// Where the WebView's own JavaScript interface is not used (SafeWebView), EasyJS.inject builds the
// native object from its method names; each call goes to the app as prompt(scope, "<name>:<args>"),
// the name and each argument URI-encoded, and the prompt's answer is the method's return value.
(function (window) {
    if (window.EasyJS) return;
    window.EasyJS = {
        inject: function (scope, names) {
            var obj = window[scope] = window[scope] || {};
            names.forEach(function (name) {
                obj[name] = function () {
                    var args = Array.prototype.slice.call(arguments).map(function (a) {
                        return encodeURIComponent(a == null ? '' : String(a));
                    });
                    return prompt(scope, encodeURIComponent(name) + ':' + encodeURIComponent(args.join(':')));
                };
            });
        }
    };
})(window);
