// The poet.* commands a page calls: poet.showToast({text: 'hi'}, function (result) {...}).
// Each answer is {code: '00000', result: {...}} or {code: '99999', message: '...'}.
(function (window) {
    var bridge = window.PoetJavascriptBridge;
    var poet = window.poet || {};
    var names = ['getJsSdkApiLevel', 'getUserMobile', 'saveImage', 'scanQrCode', 'pay', 'getOrderStatus',
        'refund', 'showToast', 'closeWindow'];
    names.forEach(function (name) {
        poet[name] = function (params, callback) {
            if (typeof params === 'function') { callback = params; params = {}; }
            bridge.call('poet.' + name, params, callback);
        };
    });
    poet.call = function (name, params, callback) { bridge.call(name, params, callback); };
    window.poet = poet;
    var ready = document.createEvent('Events');
    ready.initEvent('PoetJsBridgeReady', false, false);
    document.dispatchEvent(ready);
})(window);
