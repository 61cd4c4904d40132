/* Greeting library */
var Greet = {
    format: function (greeting, name) {
        return greeting + ", " + name + "!";
    }
};
