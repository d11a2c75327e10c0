// The stand-in game: asks the app for the user's token over the QFQ2019 bridge and shows each
// message the app sends back.
var lastFunId = 0;

function sendToNative(funName, arg1) {
    var call = {nameSpace: "QFQ2019", funName: funName, funId: String(++lastFunId), arg1: arg1 || "", arg2: "", arg3: ""};
    egretNative.callExternalInterface("qfqSendToNative", btoa(JSON.stringify(call)));
}

window.egretNativeReceive = function (name, value) {
    document.getElementById("status").textContent = name + ": " + value;
};

sendToNative("getToken");
