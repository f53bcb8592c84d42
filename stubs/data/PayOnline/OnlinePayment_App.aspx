<html><body style='font-family:sans-serif'><h3>Online payment</h3><p>This is the stand-in payment page. No payment is taken.</p></body></html>
