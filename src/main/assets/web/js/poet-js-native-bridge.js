// Page side of the app's JS bridge (JsBridge.java). Messages are JSON: {serial, type, name, params, result};
// type 1 = page call to the app, 2 = page answer to an app request, 3 = app request, 4 = app result, 5 = sync call.
(function (window) {
    if (window.PoetJavascriptBridge) return;
    var native = window.PoetJavascriptInterface;
    var callbacks = {};
    var handlers = {};
    var counter = 0;

    function call(name, params, callback, sync) {
        var msg = { serial: 'js_' + (++counter), type: sync ? 5 : 1, name: name, params: params || {} };
        if (callback) callbacks[msg.serial] = callback;
        var echo = native.execute(JSON.stringify(msg));
        return echo ? JSON.parse(echo) : null;
    }

    function __native_callback(msg) {
        if (typeof msg === 'string') msg = JSON.parse(msg);
        if (msg.type === 4) {
            var callback = callbacks[msg.serial];
            delete callbacks[msg.serial];
            if (callback) callback(msg.result);
        } else if (msg.type === 3) {
            var handler = handlers[msg.name];
            var reply = function (result) {
                native.setResult(JSON.stringify({ serial: msg.serial, name: msg.name, result: result || {} }));
            };
            if (handler) handler(msg.params, reply); else reply({ code: '99999', message: 'no handler: ' + msg.name });
        }
    }

    window.PoetJavascriptBridge = {
        call: call,
        registerHandler: function (name, handler) { handlers[name] = handler; },
        log: function (text) { native.log(String(text)); },
        __native_callback: __native_callback
    };
})(window);
