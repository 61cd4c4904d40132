/* Hello widget */
function helloPanel(name) {
    var text = Greet.format(HelloNls.greeting, name);
    return "<div class=\"hello\">" + text + "</div>";
}
